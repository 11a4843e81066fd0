package com.ixravel.pay.response;

/**
 * 数据API返回
 */
public final class DataResponse extends BaseResponse {
    private static final long serialVersionUID = -1050080101203476864L;

    /**
     * prefixes holds the comma-split form of prefixesText; both are set together by the parser
     * and nothing keeps them in sync if either setter is used alone.
     */
    private String[] prefixes;

    private String prefixesText;

    public final String getPrefixesText() {
        return prefixesText;
    }

    public final void setPrefixesText(String prefixesText) {
        this.prefixesText = prefixesText;
    }

    public final void setPrefixes(String[] prefixes) {
        this.prefixes = prefixes;
    }

    public final String[] getPrefixes() {
        return prefixes;
    }
}
