/*
 * Carries one card read result as strings: the masked card number, encrypted track data with their
 * lengths, an encrypted PIN block and working key, plus the ksn, expiry date and bank name. Each
 * value is stored and returned exactly as given, with no decoding or checks. The track lengths are
 * strings too, so a caller must parse them before using them as numbers.
 */
package com.ixravel.pay.response;

public final class CardDataResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    private String maskedPAN;                   // 掩码卡号
    private String ksn;                         // ksn
    private String encWorkingKey;               // 加密的工作密钥
    /**
     * Kept as received text; nothing here checks that it matches the actual length of encTrack2.
     */
    private String track2Length;                // 磁道加密后的数据长度
    /**
     * Relates to encTrack3 the way track2Length relates to encTrack2, and is likewise unchecked.
     */
    private String track3Length;
    private String encTrack2;                   // 加密的磁道数据
    private String encTrack3;
    /**
     * Only its setter and getter touch it; the class never combines it with ksn or encWorkingKey.
     */
    private String encPin;                      // 加密pinBlock
    private String expiryDate;                  // 有效期
    private String bankname;                    // 银行名

    public final String getMaskedPAN() {
        return maskedPAN;
    }

    public final void setMaskedPAN(String maskedPAN) {
        this.maskedPAN = maskedPAN;
    }

    public final String getEncWorkingKey() {
        return encWorkingKey;
    }

    public final void setEncWorkingKey(String encWorkingKey) {
        this.encWorkingKey = encWorkingKey;
    }

    public final String getTrack2Length() {
        return track2Length;
    }

    public final void setTrack2Length(String track2Length) {
        this.track2Length = track2Length;
    }

    public final String getTrack3Length() {
        return track3Length;
    }

    public final void setTrack3Length(String track3Length) {
        this.track3Length = track3Length;
    }

    public final String getEncTrack2() {
        return encTrack2;
    }

    public final void setEncTrack2(String encTrack2) {
        this.encTrack2 = encTrack2;
    }

    public final String getEncTrack3() {
        return encTrack3;
    }

    public final void setEncTrack3(String encTrack3) {
        this.encTrack3 = encTrack3;
    }

    public final String getEncPin() {
        return encPin;
    }

    public final void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public final String getKsn() {
        return ksn;
    }

    public final void setEncPin(String encPin) {
        this.encPin = encPin;
    }

    public final void setKsn(String ksn) {
        this.ksn = ksn;
    }
}
