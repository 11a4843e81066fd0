/*
 * Turns JSON replies into this package's response objects. parseDataResponse and
 * parseResultResponse read code and desc from the top level. The other parsers first call
 * getResponseObject to find the object keyed by the API method name, then branch on its success
 * flag. Most keyed parsers write 0 on success, the server's result_code on failure and -1 when the
 * keyed object is missing. Each keyed parser returns null after a JSONException, while the two
 * top-level parsers always return an object.
 */
package com.ixravel.pay.response;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser {
    /**
     * Each top-level key is optional: no code leaves 0 and no desc leaves msg null, while a null
     * jsonObj gives -1. On a JSONException, such as a non-numeric code, the stack trace is printed
     * and the partly filled response is still returned.
     */
    public static DataResponse parseDataResponse(JSONObject jsonObj) {
        DataResponse response = new DataResponse();
        try {
            if (null != jsonObj ){
                if(jsonObj.has("code")) {
                    response.setCode(jsonObj.getInt("code"));
                }
                if(jsonObj.has("desc")) {
                    response.setMsg(jsonObj.getString("desc"));
                }
                if(jsonObj.has("data")) {
                    // The raw "data" string is kept whole in prefixesText and also split on commas
                    // into prefixes, e.g. "a,b,c" gives ["a","b","c"]; an empty string gives one
                    // empty element.
                    response.setPrefixesText(jsonObj.getString("data"));
                    response.setPrefixes(jsonObj.getString("data").split(","));
                }
            } else {
                response.setCode(-1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Success true maps to code 0. On false, both result_code and result_code_msg must exist,
     * since getInt and getString throw on absent keys and the call then returns null. A missing
     * success key also yields null.
     */
    public static BaseResponse parseBaseResponse(JSONObject jsonObj, String apiMethod) {
        BaseResponse response = null;
        try {
            response = new BaseResponse();

            JSONObject responseObj = getResponseObject(jsonObj, apiMethod);

            if (null != responseObj) {
                if (responseObj.getBoolean("success")) {
                    response.setCode(0);
                } else {
                    response.setCode(responseObj.getInt("result_code"));
                    response.setMsg(responseObj.getString("result_code_msg"));
                }
            } else {
                response.setCode(-1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    public static TerminalResponse parseTerminalResponse(JSONObject jsonObj, String apiMethod) {
        TerminalResponse response = null;
        try {
            response = new TerminalResponse();

            JSONObject responseObj = getResponseObject(jsonObj, apiMethod);

            if (null != responseObj) {
                if (responseObj.getBoolean("success")) {
                    response.setCode(0);

                    // A success reply lacking terminal, term_id or term_mac throws here, so the
                    // method returns null rather than a partial result.
                    JSONObject termObj = responseObj.getJSONObject("terminal");
                    response.setTermId(termObj.getString("term_id"));
                    response.setTermMac(termObj.getString("term_mac"));
                } else {
                    response.setCode(responseObj.getInt("result_code"));
                    response.setMsg(responseObj.getString("result_code_msg"));
                }
            } else {
                response.setCode(-1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    /**
     * Unlike parseDataResponse, an absent code is recorded as -1. Any exception, including the
     * NullPointerException from a null jsonObj, is printed and turned into code -1, so this method
     * never returns null.
     */
    public static BaseResponse parseResultResponse(JSONObject jsonObj) {
        BaseResponse response = new BaseResponse();
        try {
            if (jsonObj.has("code")) {
                response.setCode(jsonObj.getInt("code"));
            } else {
                response.setCode(-1);
            }

            if (jsonObj.has("desc")) {
                response.setMsg(jsonObj.getString("desc"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            response.setCode(-1);
        }

        return response;
    }

    public static MemberResponse parseMemberResponse(JSONObject jsonObj, String apiMethod) {
        MemberResponse response = null;
        try {
            response = new MemberResponse();

            JSONObject responseObj = getResponseObject(jsonObj, apiMethod);

            if (null != responseObj) {
                // Member, token and authenticate are each optional, and every key inside them is
                // checked with has before reading. A card is attached whenever member exists, even
                // if it has no card keys.
                if (responseObj.getBoolean("success")) {
                    response.setCode(0);

                    JSONObject memberObj;
                    if (responseObj.has("member")) {
                        memberObj = responseObj.getJSONObject("member");

                        if (memberObj.has("member_id"))
                            response.setMemberId(memberObj.getLong("member_id"));

                        if (memberObj.has("phone"))
                            response.setPhone(memberObj.getLong("phone"));

                        if (memberObj.has("member_name"))
                            response.setName(memberObj.getString("member_name"));

                        BankCardInfo card = new BankCardInfo();
                        if (memberObj.has("bank_name"))
                            card.setCardname(memberObj.getString("bank_name"));

                        if (memberObj.has("card_holder"))
                            card.setCardholder(memberObj.getString("card_holder"));

                        if (memberObj.has("card_no"))
                            card.setCardNumber(memberObj.getString("card_no"));

                        response.setCard(card);
                    }

                    JSONObject tokenObj;
                    if (responseObj.has("token")) {
                        tokenObj = responseObj.getJSONObject("token");

                        if (tokenObj.has("access_token"))
                            response.setToken(tokenObj.getString("access_token"));

                        // Integer division by 1000, e.g. 3600500 becomes 3600.
                        if (tokenObj.has("expires_in"))
                            response.setExpiresIn(tokenObj.getLong("expires_in") / 1000);
                    }

                    JSONObject authenticateObj;
                    if (responseObj.has("authenticate")) {
                        authenticateObj = responseObj.getJSONObject("authenticate");

                        // Status is read as a string and converted with Integer.parseInt, e.g. "2"
                        // gives 2. A non-integer value throws NumberFormatException, which is not
                        // a JSONException and so propagates out of this method.
                        if (authenticateObj.has("status"))
                            response.setState(Integer.parseInt(authenticateObj.getString("status")));

                        if (authenticateObj.has("head_image_url"))
                            response.setHeadUrl(authenticateObj.getString("head_image_url"));

                        if (authenticateObj.has("memo"))
                            response.setMemo(authenticateObj.getString("memo"));
                        else
                            response.setMemo("");

                        if (authenticateObj.has("status_msg"))
                            response.setStateMsg(authenticateObj.getString("status_msg"));
                    }
                } else {
                    response.setCode(responseObj.getInt("result_code"));
                    response.setMsg(responseObj.getString("result_code_msg"));
                }
            } else {
                response.setCode(-1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    public static TradeResponse parseTradeResponse(JSONObject jsonObj, String apiMethod) {
        TradeResponse response = null;
        try {
            response = new TradeResponse();

            JSONObject responseObj = getResponseObject(jsonObj, apiMethod);

            if (null != responseObj) {
                // Requires the camel-case tradeNo key on success. When the keyed object is
                // missing, only code -1 is set and success keeps its default false.
                if (responseObj.getBoolean("success")) {
                    response.setCode(0);
                    response.setSuccess(true);

                    response.setTradeNo(responseObj.getString("tradeNo"));

                } else {
                    response.setSuccess(false);
                    response.setCode(responseObj.getInt("result_code"));
                    response.setMsg(responseObj.getString("result_code_msg"));
                }
            } else {
                response.setCode(-1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    public static ResultResponse parseStatusResponse(JSONObject jsonObj, String apiMethod) {
        ResultResponse response = null;
        try {
            response = new ResultResponse();
            JSONObject resultObj = getResponseObject(jsonObj, apiMethod);

            if (null != resultObj) {
                // Code comes from result_code in both branches, so a successful reply must also
                // carry result_code and result_code_msg; only isSuccess tells the branches apart.
                if (resultObj.getBoolean("success")) {
                    response.setIsSuccess(true);

                    response.setCode(resultObj.getInt("result_code"));
                    response.setMsg(resultObj.getString("result_code_msg"));
                } else {
                    response.setIsSuccess(false);
                    response.setCode(resultObj.getInt("result_code"));
                    response.setMsg(resultObj.getString("result_code_msg"));
                }
            } else {
                response.setCode(-1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }

    public static WorkKeyResponse parseWorkKeyResponse(JSONObject jsonObj, String apiMethod) {
        WorkKeyResponse response = null;
        try {
            response = new WorkKeyResponse();
            JSONObject resultObj = getResponseObject(jsonObj, apiMethod);

            if (null != resultObj) {
                // Code stays 0 on both success and failure and becomes -1 only when the keyed
                // object is missing, so code 0 alone does not show success here.
                if (resultObj.getBoolean("success")) {
                    response.setSuccess(true);
                    response.setTpk(resultObj.getString("workkey"));
                } else {
                    response.setSuccess(false);
                    response.setMsg(resultObj.getString("result_code_msg"));
                }
            } else {
                response.setCode(-1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }

    /**
     * Replaces every literal dot (escaped because replaceAll takes a regex) with an underscore and
     * appends _response, e.g. "a.b.c" becomes "a_b_c_response". It returns null when that key is
     * absent. A null jsonObj or apiMethod throws NullPointerException, which callers do not catch.
     */
    private static JSONObject getResponseObject(JSONObject jsonObj, String apiMethod) throws JSONException {
        String responseKey = apiMethod.replaceAll("\\.", "_") + "_response";
        if (jsonObj.has(responseKey)) {
            return jsonObj.getJSONObject(responseKey);
        } else {
            return null;
        }
    }
}
