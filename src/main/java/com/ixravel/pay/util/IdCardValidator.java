/*
 * Checks Chinese resident ID numbers in two forms. An 18-character id passes when its check
 * character matches the last character; that character comes from the weighted sum of the first 17
 * digits modulo 11. Any other input is tried as a 15-digit id, which needs a known province code
 * in provinceNames and a valid birth date in its yyMMdd field. Both checks are static and use no
 * state beyond the two tables.
 */
package com.ixravel.pay.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class IdCardValidator {
  /**
   * One weight per leading digit of an 18-character id; its length of 17 must match the digit
   * count for the sum to be taken.
   */
  public static final int[] checksumWeights = {
      7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2
  };

  /**
   * Keyed by the two-digit province prefix; only the 15-digit check reads it.
   */
  public static Map provinceNames;

  static {
    provinceNames = new HashMap();
    provinceNames.put("11", "北京");
    provinceNames.put("12", "天津");
    provinceNames.put("13", "河北");
    provinceNames.put("14", "山西");
    provinceNames.put("15", "内蒙古");
    provinceNames.put("21", "辽宁");
    provinceNames.put("22", "吉林");
    provinceNames.put("23", "黑龙江");
    provinceNames.put("31", "上海");
    provinceNames.put("32", "江苏");
    provinceNames.put("33", "浙江");
    provinceNames.put("34", "安徽");
    provinceNames.put("35", "福建");
    provinceNames.put("36", "江西");
    provinceNames.put("37", "山东");
    provinceNames.put("41", "河南");
    provinceNames.put("42", "湖北");
    provinceNames.put("43", "湖南");
    provinceNames.put("44", "广东");
    provinceNames.put("45", "广西");
    provinceNames.put("46", "海南");
    provinceNames.put("50", "重庆");
    provinceNames.put("51", "四川");
    provinceNames.put("52", "贵州");
    provinceNames.put("53", "云南");
    provinceNames.put("54", "西藏");
    provinceNames.put("61", "陕西");
    provinceNames.put("62", "甘肃");
    provinceNames.put("63", "青海");
    provinceNames.put("64", "宁夏");
    provinceNames.put("65", "新疆");
    provinceNames.put("71", "台湾");
    provinceNames.put("81", "香港");
    provinceNames.put("82", "澳门");
    provinceNames.put("91", "国外");
  }

  /**
   * <p>
   * 校验身份证。
   * </p>
   * 
   * @param idCard 18位身份证或15位的老身份证
   * @return 合法返回真，不合法返回假
   */
  public static boolean isValidIdCard(final String idCard) {
    boolean validChksum = false;
    // idCard must not be null, since trim is called on it directly. Surrounding spaces are
    // ignored.
    String id = idCard.trim();
    if (id.length() == 18) {
      final String idLeft17 = id.substring(0, 17);
      final String idLeft18 = id.substring(17, 18);
      if (isDigitsOnly(idLeft17)) {
        final char[] chars = idLeft17.toCharArray();

        if (chars != null) {
          final int[] digits = toDigits(chars);
          // weighted sum of the first 17 digits
          int sumOfProducts1 = 0;

          // Only pairs where i equals j add to the sum, so each digit is multiplied by its own
          // weight once.
          if (checksumWeights.length == digits.length) {
            for (int i = 0; i < digits.length; i++) {
              for (int j = 0; j < checksumWeights.length; j++) {
                if (i == j) {
                  sumOfProducts1 = sumOfProducts1 + (digits[i] * checksumWeights[j]);
                }
              }
            }
          }
          String validation = "";
          // The remainder picks the check character, e.g. a sum of 189 gives 189 % 11 = 2 and so
          // "x". The comparison ignores case, so "X" also matches.
          int div1 = sumOfProducts1 % 11;

          switch (div1) {
            case 0:
              validation = "1";
              break;
            case 1:
              validation = "0";
              break;
            case 2:
              validation = "x";
              break;
            case 3:
              validation = "9";
              break;
            case 4:
              validation = "8";
              break;
            case 5:
              validation = "7";
              break;
            case 6:
              validation = "6";
              break;
            case 7:
              validation = "5";
              break;
            case 8:
              validation = "4";
              break;
            case 9:
              validation = "3";
              break;
            case 10:
              validation = "2";
              break;
            default:
              break;
          }

          if ((validation.length() > 0) && validation.equalsIgnoreCase(idLeft18)) {
            validChksum = true;
          }
        }
      }
    }

    // An 18-character id that fails the checksum also reaches isValidOldIdCard, which rejects it
    // on length.
    if (validChksum) {
      return true;
    } else if (isValidOldIdCard(id)) {
      return true;
    }
    return false;
  }

  private static int[] toDigits(final char[] idLeft17Chars) {
    // The input is already known to be digits, so each parse succeeds; a failure would leave the
    // remaining entries at 0.
    final int[] digits = new int[idLeft17Chars.length];
    for (int i = 0; i < idLeft17Chars.length; i++) {
      try {
        digits[i] = Integer.parseInt(String.valueOf(idLeft17Chars[i]));
      } catch (final NumberFormatException e) {
        e.printStackTrace();
        break;
      }
    }
    return digits;
  }

  private static boolean isDigitsOnly(final String value) {
    // Null and empty strings are rejected before the regex, which would otherwise accept an empty
    // string.
    return (value != null) && !"".equals(value) && value.matches("^[0-9]*$");
  }

  private static boolean isValidOldIdCard(final String idCard) {
    if (idCard.length() != 15) {
      return false;
    }
    if (!isDigitsOnly(idCard)) {
      return false;
    }
    final String proCode = idCard.substring(0, 2); // 省份检验
    if (provinceNames.get(proCode) == null) {
      return false;
    }
    // Characters 6 to 11 hold yyMMdd, e.g. "491231" is 31 December 1949.
    final String birthDateString = idCard.substring(6, 12); // 出生年月日检验
    Date birthDate = null;
    try {
      // The two digits are a year of the 1900s, as in every 15-digit id; if parsing fails the
      // current year is used, which is then rejected below.
      final SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
      final String tmpStr = "19" + birthDateString.substring(0, 2);
      birthDate = sdf.parse(tmpStr);
    } catch (final ParseException e) {
      e.printStackTrace();
    }
    final Calendar cal = Calendar.getInstance();
    if (birthDate != null) {
      cal.setTime(birthDate);
    }
    final int year = cal.get(Calendar.YEAR);
    final int month = Integer.valueOf(birthDateString.substring(2, 4));
    final int day = Integer.valueOf(birthDateString.substring(4, 6));
    final int curYear = Calendar.getInstance().get(Calendar.YEAR);
    // Accepted years run from 1930 through the year before the current one, so a yy of 29 gives
    // 1929 and fails.
    if ((year < 1930) || (year >= curYear)) {
      return false;
    }
    if ((month <= 0) || (month > 12)) {
      return false;
    }
    int maxDay = 31;

    switch (month) {
      case 4:
      case 6:
      case 9:
      case 11: {
        maxDay = 30;
      }
        break;
      case 2: {
        // Leap years follow the Gregorian rule, e.g. 1932 allows 29 February. Months not listed
        // keep 31 days.
        boolean isLeapYear =
            (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) && (year > 1930)
                && (year < curYear);
        maxDay = isLeapYear ? 29 : 28;
      }
    }

    if ((day <= 0) || (day > maxDay)) {
      return false;
    }
    return true;
  }
}
