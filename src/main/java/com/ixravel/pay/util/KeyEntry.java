package com.ixravel.pay.util;

/**
 * Holds one digit key's code and label while the keys are shuffled.
 */
public final class KeyEntry {
  private Integer code;

  private String label;

  public KeyEntry(final Integer code, final String label) {
    this.code = code;
    this.label = label;
  }

  /**
   * @return Returns the code.
   */
  public Integer getCode() {
    return code;
  }

  /**
   * 返回数值
   * 
   * @return Returns the label.
   */
  public String getLabel() {
    return label;
  }

}
