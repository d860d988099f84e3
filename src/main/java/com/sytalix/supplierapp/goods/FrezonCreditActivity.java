/*
 * Shows a read-only list of frozen amounts that the caller passes in as a JSON array string in the
 * "json" intent extra. onCreate sets the shared title bar, hides its right-hand action and fills
 * the data list through initData. Only then does it wrap that list in a FrezonAdapter, so no
 * change notification is needed. The left title area closes the screen.
 */
package com.sytalix.supplierapp.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.adapter.FrezonAdapter;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.tools.MyTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class FrezonCreditActivity extends CommonActivity
{
	private ListView listView;
	private FrezonAdapter adapter;
	private List<Map<String, String>> data;

	 private LinearLayout linearLayout_left;
	 private LinearLayout linearLayout_right;
	
	 private TextView mytitle_name;//主title
	 private TextView righttitle_name;//右侧title
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_frezon_credit);
	
	linearLayout_left = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_left);
	linearLayout_right = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_right);
	mytitle_name = (TextView) findViewById(R.id.layout_myloan_title).findViewById(R.id.mytitle_name);
	righttitle_name=(TextView) findViewById(R.id.layout_myloan_title).findViewById(R.id.righttitle_name);
	mytitle_name.setText("冻结金额");
	linearLayout_right.setVisibility(View.GONE);

	
	listView = (ListView) this.findViewById(R.id.listView);
	data = new ArrayList<Map<String, String>>();
	initData();
	adapter = new FrezonAdapter(this, data);
	listView.setAdapter(adapter);
	
	 //返回
	 linearLayout_left.setOnClickListener(new View.OnClickListener() {
	 	  @Override
	 	  public void onClick(View arg0) 
	 	  {
	 		  finish();
	 	  }
	 });
	
	 
	}
	private void initData() {
		String json=getIntent().getStringExtra("json");
		JSONArray array=null;
		try {
			// A malformed string is caught and printed, which leaves array null, so the list ends
			// up with no rows instead of the screen failing.
			array=new JSONArray(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (array!=null) {
			for (int i = 0; i < array.length(); i++) {
				// Each array element becomes one map of strings for the adapter. The source key
				// "deadLine" is stored under "dead", so anything reading these maps must use
				// "dead".
				Map<String, String> map = new HashMap<String, String>();
				map.put("name", MyTools.getJSONArrayToStr(array, i, "name"));
				map.put("type", MyTools.getJSONArrayToStr(array, i, "type"));
				map.put("date", MyTools.getJSONArrayToStr(array, i, "date"));
				map.put("dead", MyTools.getJSONArrayToStr(array, i, "deadLine"));
				map.put("money", MyTools.getJSONArrayToStr(array, i, "money"));
				map.put("typeName", MyTools.getJSONArrayToStr(array, i, "typeName"));
				data.add(map);
				}
		}

	}
	
}
