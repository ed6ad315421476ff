package com.talrovik.mysteriousrooms2.pro.parser;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads a level's object file: one item element per hidden object, each child element of an item
 * (Name, x1 ... x4, y1 ... y4) becoming an entry of that item's lists under its tag name.
 */
public class PixelParser {

	private static final String ITEM_TAG = "item";

	private RssFeed feed;

	public void parse(InputStream inputStream) throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, null);
		feed = new RssFeed();
		Item item = null;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				if (ITEM_TAG.equals(parser.getName())) {
					item = new Item();
				} else if (item != null) {
					item.lists.put(parser.getName(), parser.nextText().trim());
				}
			} else if (event == XmlPullParser.END_TAG && ITEM_TAG.equals(parser.getName())) {
				feed.items.add(item);
				item = null;
			}
		}
	}

	public RssFeed getFeed() {
		return feed;
	}

	/**
	 * The items of one parsed file, in file order.
	 */
	public static class RssFeed {
		private final ArrayList<Item> items = new ArrayList<Item>();

		public ArrayList<Item> getItems() {
			return items;
		}
	}

	/**
	 * One hidden object. Serializable, so a paused game can store its list.
	 */
	public static class Item implements Serializable {
		private static final long serialVersionUID = 1L;

		public HashMap<String, String> lists = new HashMap<String, String>();

		@Override
		public String toString() {
			return lists.toString();
		}
	}
}
