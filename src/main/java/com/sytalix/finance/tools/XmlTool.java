/*
 * Opens an XML file from the app's assets, walks it with a pull parser and returns a list that
 * holds one empty string for every closing beauty element.
 */
package com.sytalix.finance.tools;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XmlTool {

	public List<String> parse(Context context, String xml) throws Exception {
		InputStream is = context.getAssets().open(xml);
		try {
		List<String> mList = null;
		XmlPullParser xpp = Xml.newPullParser();
		// The parser starts on START_DOCUMENT, so the list exists before any END_TAG can add to
		// it.
		xpp.setInput(is, "UTF-8");
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				mList = new ArrayList<String>();
				break;
			case XmlPullParser.START_TAG:
				String name = xpp.getName();
				if (!xpp.getName().equals("beauty")) {
					// For name and age tags the parser only steps forward one event, and nothing
					// read there is kept.
					if (name.equals("name")) {
						// name值标签
						xpp.next();
					} else if (name.equals("age")) {
						// age值标签
						xpp.next();
					}
				}

				break;
			case XmlPullParser.END_TAG:
				if (xpp.getName().equals("beauty")) {
					mList.add("");
				}
				break;
			default:
				break;
			}
			eventType = xpp.next();
		}
		return mList;
		} finally {
			// The asset stream is closed here whether parsing returns or throws.
			is.close();
		}
	}
}
