// Stand-in for CityPicker (com.zaaach.citypicker.model.HotCity): a city of the hot-city group.
package com.zaaach.citypicker.model;

public class HotCity extends City {
  public HotCity(String name, String province, String code) {
    super(name, province, "热门城市", code);
  }
}
