/*
 * A three-level area picker shown as a full-width dialog pinned to the bottom of the screen, with
 * one list each for province, city and county. Each level is loaded by sendAeroHttp, whose level
 * number is also the request flag, so onSuccess knows which list to fill and posts that same
 * number to the handler, where doSomethings refreshes the matching adapter. A province click loads
 * its cities and a city click loads its counties. A county click returns result code 100 with the
 * three selected area ids and the joined names, then finishes.
 */
package com.sytalix.finance.mine.self.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.SelectAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.SelectBean;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 弹出dialog 选择填写省市
 */
public class SelectAreoClassActivity extends BaseActivity implements HttpTool.HttpResult {
    /**
     * One list view per level, paired with the data list and adapter declared below.
     */
    ListView list_pro, list_city, list_county;
    /**
     * data holds provinces, data_city cities, data_country counties; each adapter wraps its list,
     * so lists are changed in place and never replaced.
     */
    List<SelectBean> data, data_city, data_country;
    TextView title, pro_txt, city_txt, county_txt;
    ImageView close;

    SelectAdapter adapter, adapter_city, adapter_country;
    /**
     * pro, city and county hold the areaid of the item picked at each level and are what the
     * result intent returns.
     */
    String pro, city, county, name, county_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the window attributes are set before the dialog layout is
        // inflated.
        setDialog();
        setContentView(R.layout.finance_dialog_select_areo_com);
        findView();
        // Level 1 is requested with the fixed code "000000"; the response fills the province list.
        sendAeroHttp("000000", 1);
    }

    /**
     * Removes the decor padding and sets full width with bottom gravity, so the window spans the
     * screen and sits along its bottom edge.
     */
    private void setDialog() {
        Window win = this.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
    }

    private void findView() {
        close = (ImageView) findViewById(R.id.close);
        title = (TextView) findViewById(R.id.title);
        pro_txt = (TextView) findViewById(R.id.pro_txt);
        city_txt = (TextView) findViewById(R.id.city_txt);
        county_txt = (TextView) findViewById(R.id.county_txt);
        title.setText("选择地区");

        list_pro = (ListView) findViewById(R.id.list_pro);
        list_city = (ListView) findViewById(R.id.list_city);
        list_county = (ListView) findViewById(R.id.list_county);

        data = new ArrayList<SelectBean>();
        data_city = new ArrayList<SelectBean>();
        data_country = new ArrayList<SelectBean>();
        adapter = new SelectAdapter(this, data);
        adapter_city = new SelectAdapter(this, data_city);
        adapter_country = new SelectAdapter(this, data_country);
        list_pro.setAdapter(adapter);
        list_city.setAdapter(adapter_city);
        list_county.setAdapter(adapter_country);

        list_pro.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: every show flag is cleared before the clicked row is marked,
                // so only one row is highlighted.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setShow(false);
                }
                data.get(position).setShow(true);
                adapter.notifyDataSetChanged();
                // The county list is emptied here because it belongs to the previous city; the
                // city list is emptied by sendAeroHttp at level 2.
                data_country.clear();
                adapter_country.notifyDataSetChanged();
                // The trailing space is trimmed away when the name is built, so province "P", city
                // "C" and county "D" give the name "PCD".
                pro_txt.setText(data.get(position).getName() + " ");
                city_txt.setText("");
                county_txt.setText("");
                pro = data.get(position).getState();
                sendAeroHttp(data.get(position).getState(), 2);
            }
        });
        list_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < data_city.size(); i++) {
                    data_city.get(i).setShow(false);
                }
                data_city.get(position).setShow(true);
                adapter_city.notifyDataSetChanged();
                city_txt.setText(data_city.get(position).getName() + " ");
                county_txt.setText("");
                city = data_city.get(position).getState();
                sendAeroHttp(data_city.get(position).getState(), 3);
            }
        });
        list_county.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < data_country.size(); i++) {
                    data_country.get(i).setShow(false);
                }
                data_country.get(position).setShow(true);
                adapter_country.notifyDataSetChanged();
                county_txt.setText(data_country.get(position).getName());
                county = data_country.get(position).getState();
                Intent intent = new Intent();
                intent.putExtra("pro", pro);
                intent.putExtra("city", city);
                intent.putExtra("county", county);
                intent.putExtra("name",
                        pro_txt.getText().toString().trim() + city_txt.getText().toString().trim()
                                + county_txt.getText().toString().trim());
                // Result code 100 is also used by the close button, so the caller tells a
                // completed pick from a cancel by whether extras are present.
                setResult(100, intent);
                finish();
            }
        });

        close.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no county chosen, result 100 is set with no intent, so the caller receives
                // no codes or name even if a province or city was picked.
                if (TextUtils.isEmpty(county_txt.getText().toString().trim())) {
                    setResult(100);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("pro", pro);
                    intent.putExtra("city", city);
                    intent.putExtra("county", county);
                    intent.putExtra("name",
                            pro_txt.getText().toString().trim() + city_txt.getText().toString().trim()
                                    + county_txt.getText().toString().trim());
                    setResult(100, intent);
                }
                finish();
            }
        });

    }

    /**
     * i is both the level to reload (1 province, 2 city, 3 county) and the request flag echoed
     * back to onSuccess; the target list is emptied first so old entries are not shown while the
     * request runs.
     */
    public void sendAeroHttp(String code, int i) {
        if (i == 1) {
            data.clear();
            adapter.notifyDataSetChanged();
        }
        if (i == 2) {
            data_city.clear();
            adapter_city.notifyDataSetChanged();
        }
        if (i == 3) {
            data_country.clear();
            adapter_country.notifyDataSetChanged();
        }
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        fb.add("areaCode", code);
        // Every level uses the same endpoint; only areaCode changes, the parent's areaid or
        // "000000" for the top level.
        HttpTool.sendHttp(SelectAreoClassActivity.this, i, G.address + G.getLevelList, fb,
                SelectAreoClassActivity.this);
    }

    @Override
    public void onSuccess(int flag, String resule) {
        // A response that is not a JSON array is replaced by an empty array, so the list stays
        // empty rather than throwing.
        if (flag == 1) {
            JSONArray array;
            try {
                array = new JSONArray(resule);
            } catch (JSONException e) {
                e.printStackTrace();
                array = new JSONArray();
            }
            for (int i = 0; i < array.length(); i++) {
                SelectBean selectBean = new SelectBean();
                // areaid becomes the row's state, which is sent as areaCode for the next level and
                // returned in the result; areaname is the label.
                selectBean.setState(GsonTool.getValue(array, i, "areaid"));
                selectBean.setName(GsonTool.getValue(array, i, "areaname"));
                data.add(selectBean);
                handler.sendEmptyMessage(1);
            }
        }
        if (flag == 2) {
            JSONArray array;
            try {
                array = new JSONArray(resule);
            } catch (JSONException e) {
                e.printStackTrace();
                array = new JSONArray();
            }
            // The list is cleared again at response time, so the response replaces the city list
            // instead of appending to it, and the empty state is posted before rows are added.
            data_city.clear();
            handler.sendEmptyMessage(2);
            for (int i = 0; i < array.length(); i++) {
                SelectBean selectBean = new SelectBean();
                selectBean.setState(GsonTool.getValue(array, i, "areaid"));
                selectBean.setName(GsonTool.getValue(array, i, "areaname"));
                data_city.add(selectBean);
                handler.sendEmptyMessage(2);
            }
        }
        if (flag == 3) {
            JSONArray array;
            try {
                array = new JSONArray(resule);
            } catch (JSONException e) {
                e.printStackTrace();
                array = new JSONArray();
            }
            // Same handling as the city level, filling the county list and posting message 3.
            data_country.clear();
            handler.sendEmptyMessage(3);
            for (int i = 0; i < array.length(); i++) {
                SelectBean selectBean = new SelectBean();
                selectBean.setState(GsonTool.getValue(array, i, "areaid"));
                selectBean.setName(GsonTool.getValue(array, i, "areaname"));
                data_country.add(selectBean);
                handler.sendEmptyMessage(3);
            }
        }
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        // msg.what carries the level number posted from onSuccess, selecting which adapter to
        // refresh.
        if (msg.what == 1) {
            adapter.notifyDataSetChanged();
        }
        if (msg.what == 2) {
            adapter_city.notifyDataSetChanged();
        }
        if (msg.what == 3) {
            adapter_country.notifyDataSetChanged();
        }
    }

}
