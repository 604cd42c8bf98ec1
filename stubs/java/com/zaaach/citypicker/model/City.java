// Stand-in for CityPicker (com.zaaach.citypicker.model.City).
package com.zaaach.citypicker.model;

public class City {
  private final String name, province, pinyin, code;

  public City(String name, String province, String pinyin, String code) {
    this.name = name;
    this.province = province;
    this.pinyin = pinyin;
    this.code = code;
  }

  public String getName() {
    return name;
  }

  public String getProvince() {
    return province;
  }

  public String getPinyin() {
    return pinyin;
  }

  public String getCode() {
    return code;
  }

  /** The list section: the pinyin's first letter, or the group name ("热门城市", "定位城市"). */
  public String getSection() {
    if (pinyin == null || pinyin.isEmpty()) return "#";
    char c = Character.toUpperCase(pinyin.charAt(0));
    return c >= 'A' && c <= 'Z' ? String.valueOf(c) : pinyin;
  }
}
