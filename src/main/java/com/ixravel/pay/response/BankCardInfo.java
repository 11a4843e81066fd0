/*
 * Holds one bank card's name, number and holder. ResponseParser.parseMemberResponse fills it from
 * the member object of a reply. It inherits code and msg from BaseResponse, but the parser sets
 * neither on it.
 */
package com.ixravel.pay.response;

public final class BankCardInfo extends BaseResponse {
    private static final long serialVersionUID = 1L;

    private int id;
    private String addressCard;
    private String cardname;            // 卡名
    private String cardNumber;          // 卡号
    private String cardholder;          // 持卡人
    private boolean isSelect;           // 是否选中

    public final void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public final void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public final void setCardholder(String cardholder) {
        this.cardholder = cardholder;
    }
}
