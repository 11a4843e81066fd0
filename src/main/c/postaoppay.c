/*
 * libpostaoppay: forms the encrypted PIN block for IxravelApi.getPinBlockBbpos.
 *
 * The clear block is ISO 9564 format 0: the PIN field (0, PIN length, PIN digits, F padding) XOR
 * the account field (0000 and the 12 rightmost digits of the card number before its check digit;
 * a masked digit counts as 0). It is encrypted with two-key 3DES (ECB) under the TPK, given as 32
 * hex characters. The 8 encrypted bytes are written into the output array as 16 uppercase hex
 * characters and a terminating 0, because the Java side keeps the bytes before the first 0:
 * written raw, a 0 byte inside the block would cut it short.
 *
 * Java arguments, in order: an unused Integer, the output array (at least 17 bytes), card number,
 * PIN, KSN, session key, TPK. The KSN and the session key take no part. Returns 0, or -1 on bad
 * input.
 */
#include <jni.h>
#include <string.h>
#include <openssl/evp.h>

static int hex_value(char c)
{
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    return -1;
}

static int pin_block(const char *pan, const char *pin, const char *tpk, char *out)
{
    unsigned char field[8], acct[8] = {0}, key[16], enc[16];
    size_t pin_len = strlen(pin), pan_len = strlen(pan);
    int i, n = 0, ok;

    if (pin_len < 4 || pin_len > 12 || strlen(tpk) != 32)
        return -1;
    memset(field, 0xFF, sizeof field);
    field[0] = (unsigned char) pin_len;
    for (i = 0; i < (int) pin_len; i++) {
        if (pin[i] < '0' || pin[i] > '9')
            return -1;
        field[1 + i / 2] = (unsigned char) (i % 2 == 0 ? ((pin[i] - '0') << 4) | (field[1 + i / 2] & 0x0F)
                                                        : (field[1 + i / 2] & 0xF0) | (pin[i] - '0'));
    }
    /* the 12 digits before the check digit fill nibbles 4..15 of the account field */
    for (i = 0; i < 12; i++) {
        int pos = (int) pan_len - 13 + i;
        char c = pos >= 0 ? pan[pos] : '0';
        int d = (c >= '0' && c <= '9') ? c - '0' : 0;
        acct[2 + i / 2] |= (unsigned char) (i % 2 == 0 ? d << 4 : d);
    }
    for (i = 0; i < 8; i++)
        field[i] ^= acct[i];
    for (i = 0; i < 16; i++) {
        int hi = hex_value(tpk[2 * i]), lo = hex_value(tpk[2 * i + 1]);
        if (hi < 0 || lo < 0)
            return -1;
        key[i] = (unsigned char) (hi << 4 | lo);
    }
    EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
    ok = ctx != NULL
        && EVP_EncryptInit_ex(ctx, EVP_des_ede_ecb(), NULL, key, NULL)
        && EVP_CIPHER_CTX_set_padding(ctx, 0)
        && EVP_EncryptUpdate(ctx, enc, &n, field, 8)
        && n == 8;
    EVP_CIPHER_CTX_free(ctx);
    if (!ok)
        return -1;
    for (i = 0; i < 8; i++) {
        out[2 * i] = "0123456789ABCDEF"[enc[i] >> 4];
        out[2 * i + 1] = "0123456789ABCDEF"[enc[i] & 0x0F];
    }
    out[16] = 0;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ixravel_pay_util_IxravelApi_getPinBlockBbpos(JNIEnv *env, jclass cls,
        jobject iMkIndex, jbyteArray groupKeys, jstring sAcctNo, jstring sPin, jstring sTrack2,
        jstring sIcData, jstring sRandomData)
{
    char out[17];
    int rc = -1;

    if (groupKeys == NULL || sAcctNo == NULL || sPin == NULL || sRandomData == NULL
            || (*env)->GetArrayLength(env, groupKeys) < 17)
        return -1;
    const char *pan = (*env)->GetStringUTFChars(env, sAcctNo, NULL);
    const char *pin = (*env)->GetStringUTFChars(env, sPin, NULL);
    const char *tpk = (*env)->GetStringUTFChars(env, sRandomData, NULL);
    if (pan != NULL && pin != NULL && tpk != NULL)
        rc = pin_block(pan, pin, tpk, out);
    if (rc == 0)
        (*env)->SetByteArrayRegion(env, groupKeys, 0, 17, (const jbyte *) out);
    if (pan != NULL) (*env)->ReleaseStringUTFChars(env, sAcctNo, pan);
    if (pin != NULL) (*env)->ReleaseStringUTFChars(env, sPin, pin);
    if (tpk != NULL) (*env)->ReleaseStringUTFChars(env, sRandomData, tpk);
    return rc;
}
