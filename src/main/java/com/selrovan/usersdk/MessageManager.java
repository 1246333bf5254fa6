package com.selrovan.usersdk;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的私信与通知（SharedPreferences "yyh_messages"，键 letters / notifications，
 * 值为 [{"id","title","content","time"}] 的 JSON 数组）
 */
public class MessageManager {
	private static final MessageManager sInstance = new MessageManager();
	private Context context;

	public static MessageManager getInstance(Context context) {
		sInstance.context = context.getApplicationContext();
		return sInstance;
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences("yyh_messages", Context.MODE_PRIVATE);
	}

	private JSONArray load(String key) {
		try {
			return new JSONArray(prefs().getString(key, "[]"));
		} catch (Exception e) {
			return new JSONArray();
		}
	}

	public List<LetterItem> getLetters() {
		JSONArray array = load("letters");
		List<LetterItem> list = new ArrayList<LetterItem>();
		for (int i = 0; i < array.length(); i++) {
			list.add(fill(new LetterItem(), array.optJSONObject(i)));
		}
		return list;
	}

	public List<NotifyItem> getNotifications() {
		JSONArray array = load("notifications");
		List<NotifyItem> list = new ArrayList<NotifyItem>();
		for (int i = 0; i < array.length(); i++) {
			list.add(fill(new NotifyItem(), array.optJSONObject(i)));
		}
		return list;
	}

	private static <T extends LetterItem> T fill(T item, JSONObject o) {
		item.id = o.optLong("id");
		item.title = o.optString("title");
		item.content = o.optString("content");
		item.time = o.optLong("time");
		return item;
	}

	public void deleteLetter(LetterItem item) {
		delete("letters", item.id);
	}

	public void deleteNotification(NotifyItem item) {
		delete("notifications", item.id);
	}

	private void delete(String key, long id) {
		JSONArray array = load(key);
		JSONArray kept = new JSONArray();
		for (int i = 0; i < array.length(); i++) {
			if (array.optJSONObject(i).optLong("id") != id) {
				kept.put(array.optJSONObject(i));
			}
		}
		prefs().edit().putString(key, kept.toString()).commit();
	}
}
