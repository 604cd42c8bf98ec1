// Stand-in for CityPicker (com.zaaach.citypicker.CityPickerDialogFragment): a full-screen list of
// the located city, the hot cities and then the cities by pinyin letter, with a search box (name or
// pinyin). A tap picks the city; a tap on a failed location asks to locate again. Without a located
// city the picker asks for one (OnPickListener.onLocate) when it opens.
package com.zaaach.citypicker;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocateState;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CityPickerDialogFragment extends DialogFragment {
  /** name,province,pinyin; */
  private static final String CITIES = "北京,北京,beijing;上海,上海,shanghai;天津,天津,tianjin;"
      + "重庆,重庆,chongqing;石家庄,河北,shijiazhuang;唐山,河北,tangshan;保定,河北,baoding;"
      + "太原,山西,taiyuan;呼和浩特,内蒙古,huhehaote;包头,内蒙古,baotou;沈阳,辽宁,shenyang;"
      + "大连,辽宁,dalian;长春,吉林,changchun;吉林,吉林,jilin;哈尔滨,黑龙江,haerbin;"
      + "大庆,黑龙江,daqing;南京,江苏,nanjing;苏州,江苏,suzhou;无锡,江苏,wuxi;常州,江苏,changzhou;"
      + "南通,江苏,nantong;徐州,江苏,xuzhou;扬州,江苏,yangzhou;杭州,浙江,hangzhou;宁波,浙江,ningbo;"
      + "温州,浙江,wenzhou;绍兴,浙江,shaoxing;嘉兴,浙江,jiaxing;金华,浙江,jinhua;台州,浙江,taizhou;"
      + "合肥,安徽,hefei;芜湖,安徽,wuhu;福州,福建,fuzhou;厦门,福建,xiamen;泉州,福建,quanzhou;"
      + "南昌,江西,nanchang;赣州,江西,ganzhou;济南,山东,jinan;青岛,山东,qingdao;烟台,山东,yantai;"
      + "潍坊,山东,weifang;济宁,山东,jining;临沂,山东,linyi;郑州,河南,zhengzhou;洛阳,河南,luoyang;"
      + "武汉,湖北,wuhan;宜昌,湖北,yichang;襄阳,湖北,xiangyang;长沙,湖南,changsha;株洲,湖南,zhuzhou;"
      + "岳阳,湖南,yueyang;广州,广东,guangzhou;深圳,广东,shenzhen;东莞,广东,dongguan;"
      + "佛山,广东,foshan;珠海,广东,zhuhai;惠州,广东,huizhou;中山,广东,zhongshan;汕头,广东,shantou;"
      + "南宁,广西,nanning;桂林,广西,guilin;海口,海南,haikou;三亚,海南,sanya;成都,四川,chengdu;"
      + "绵阳,四川,mianyang;贵阳,贵州,guiyang;昆明,云南,kunming;大理,云南,dali;拉萨,西藏,lasa;"
      + "西安,陕西,xian;咸阳,陕西,xianyang;兰州,甘肃,lanzhou;西宁,青海,xining;银川,宁夏,yinchuan;"
      + "乌鲁木齐,新疆,wulumuqi;香港,香港,xianggang;澳门,澳门,aomen;台北,台湾,taibei";
  private static final Object LOCATED_ROW = new Object();

  private final List<Object> rows = new ArrayList<>();
  private List<City> cities;
  private List<? extends City> hotCities;
  private LocatedCity locatedCity;
  private int locateState = LocateState.LOCATING;
  private int animationStyle;
  private OnPickListener listener;
  private String query = "";
  private BaseAdapter adapter;

  public static CityPickerDialogFragment newInstance(boolean enableAnim) {
    CityPickerDialogFragment fragment = new CityPickerDialogFragment();
    Bundle args = new Bundle();
    args.putBoolean("cp_enable_anim", enableAnim);
    fragment.setArguments(args);
    return fragment;
  }

  public void setLocatedCity(LocatedCity location) {
    locatedCity = location;
    locateState = location == null ? LocateState.LOCATING : LocateState.SUCCESS;
  }

  public void setHotCities(List<? extends City> data) {
    hotCities = data;
  }

  public void setAnimationStyle(int style) {
    animationStyle = style;
  }

  public void setOnPickListener(OnPickListener listener) {
    this.listener = listener;
  }

  /** The answer to onLocate: the city found (state LocateState.SUCCESS) or LocateState.FAILURE. */
  public void locationChanged(LocatedCity location, int state) {
    locatedCity = location;
    locateState = state;
    if (adapter != null) refresh();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, 0);
    if (hotCities == null) {
      List<HotCity> hotCities = new ArrayList<>();
      this.hotCities = hotCities;
      String[][] hot = {{"北京", "北京", "101010100"}, {"上海", "上海", "101020100"},
          {"广州", "广东", "101280101"}, {"深圳", "广东", "101280601"}, {"天津", "天津", "101030100"},
          {"杭州", "浙江", "101210101"}, {"南京", "江苏", "101190101"}, {"成都", "四川", "101270101"},
          {"武汉", "湖北", "101200101"}};
      for (String[] h : hot) hotCities.add(new HotCity(h[0], h[1], h[2]));
    }
    cities = new ArrayList<>();
    for (String c : CITIES.split(";")) {
      String[] f = c.split(",");
      cities.add(new City(f[0], f[1], f[2], ""));
    }
    Collections.sort(cities, (a, b) -> a.getPinyin().compareTo(b.getPinyin()));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Context context = requireContext();
    LinearLayout page = new LinearLayout(context);
    page.setOrientation(LinearLayout.VERTICAL);
    page.setBackgroundColor(Color.WHITE);
    LinearLayout bar = new LinearLayout(context);
    EditText search = new EditText(context);
    search.setHint("输入城市名或拼音");
    search.setSingleLine();
    search.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        query = s.toString().trim();
        refresh();
      }
    });
    bar.addView(search, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    TextView cancel = row(context, "取消", false);
    cancel.setOnClickListener(v -> {
      dismiss();
      if (listener != null) listener.onCancel();
    });
    bar.addView(cancel);
    page.addView(bar);

    // This is a plain ListView, with the hot cities as single rows and no letter index bar.
    // CityPicker uses a RecyclerView with a grid of hot cities and a side index bar.
    ListView list = new ListView(context);
    adapter = new BaseAdapter() {
      @Override
      public int getCount() {
        return rows.size();
      }

      @Override
      public Object getItem(int position) {
        return rows.get(position);
      }

      @Override
      public long getItemId(int position) {
        return position;
      }

      @Override
      public boolean isEnabled(int position) {
        return !(rows.get(position) instanceof String);
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        Object item = rows.get(position);
        if (item instanceof String) return row(context, (String) item, true);
        if (item == LOCATED_ROW) {
          return row(context, locateState == LocateState.SUCCESS && locatedCity != null
              ? locatedCity.getName() : locateState == LocateState.FAILURE
              ? "定位失败，点击重新定位" : "正在定位…", false);
        }
        return row(context, ((City) item).getName(), false);
      }
    };
    list.setAdapter(adapter);
    list.setOnItemClickListener((parent, view, position, id) -> onRowClick(position));
    page.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    refresh();
    if (locateState == LocateState.LOCATING && listener != null) listener.onLocate();
    return page;
  }

  @Override
  public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    // If setAnimationStyle is never called, no animation runs here even when animation is enabled.
    // CityPicker falls back to its own default animation style in that case.
    if (animationStyle != 0 && getArguments() != null
        && getArguments().getBoolean("cp_enable_anim")) {
      window.setWindowAnimations(animationStyle);
    }
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    if (listener != null) listener.onCancel();
  }

  private static TextView row(Context context, String text, boolean header) {
    TextView v = new TextView(context);
    float dp = context.getResources().getDisplayMetrics().density;
    v.setText(text);
    v.setTextSize(header ? 13 : 16);
    v.setTextColor(header ? 0xFF808080 : 0xFF333333);
    v.setBackgroundColor(header ? 0xFFF4F4F4 : Color.WHITE);
    int h = (int) (16 * dp), vert = (int) ((header ? 6 : 12) * dp);
    v.setPadding(h, vert, h, vert);
    return v;
  }

  private void refresh() {
    rows.clear();
    if (query.isEmpty()) {
      rows.add("当前定位");
      rows.add(LOCATED_ROW);
      rows.add("热门城市");
      rows.addAll(hotCities);
      String section = null;
      for (City city : cities) {
        if (!city.getSection().equals(section)) rows.add(section = city.getSection());
        rows.add(city);
      }
    } else {
      String q = query.toLowerCase(Locale.ROOT);
      for (City city : cities) {
        if (city.getName().contains(query) || city.getPinyin().startsWith(q)) rows.add(city);
      }
      if (rows.isEmpty()) rows.add("抱歉，暂未找到相关城市");
    }
    adapter.notifyDataSetChanged();
  }

  private void onRowClick(int position) {
    Object item = rows.get(position);
    if (item == LOCATED_ROW) {
      if (locateState == LocateState.SUCCESS && locatedCity != null) {
        pick(0, locatedCity);
      } else if (locateState == LocateState.FAILURE) {
        locateState = LocateState.LOCATING;
        refresh();
        if (listener != null) listener.onLocate();
      }
    } else if (item instanceof City) {
      pick(position, (City) item);
    }
  }

  private void pick(int position, City city) {
    dismiss();
    if (listener != null) listener.onPick(position, city);
  }
}
