/*
 * Wraps the default SharedPreferences behind a lazily created process-wide instance. It offers
 * typed get and put helpers plus storage for a quiz list. The first getInstance call decides which
 * context supplies the preferences, and later calls ignore their argument. Every write uses
 * apply(), so it is visible in memory at once and reaches disk asynchronously.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.alvolor.all.languages.translator.free.voice.translation.models.DateUrlModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class PrefsStore {

    public SharedPreferences prefs;

    public static PrefsStore  instance;

    public static PrefsStore   getInstance(Context context) {
        if (instance != null)
            return instance;
        PrefsStore prefsManager = new PrefsStore();
         prefsManager.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        instance = prefsManager;

        return prefsManager;
    }
    /**
     * A missing key reads as true, whereas getBoolean defaults to false.
     */
    public  boolean  getBooleanDefaultTrue(String str) {
        SharedPreferences sharedPreferences = this.prefs;

        return sharedPreferences.getBoolean(str, true);
    }
    public  void  putString(String str, String str2) {
        this.prefs.edit().putString(str, str2).apply();
    }
    public  void  putString2(String str, String str2) {
        putString(str, str2);
    }

    /**
     * A missing key reads as 0.
     */
    public  int  getInt(String str) {
        SharedPreferences sharedPreferences = this.prefs;
        return sharedPreferences.getInt(str, 0);
    }

    public  void  putInt2(String str, int i) {
        this.prefs.edit().putInt(str, i).apply();
    }
    public  void  putInt(String str, int i) {
        putInt2(str, i);
    }
    public  boolean  getBoolean(String str) {
        SharedPreferences sharedPreferences = this.prefs;
        return sharedPreferences.getBoolean(str, false);
    }
    public void putBoolean2(String str, boolean z) {
            SharedPreferences sharedPreferences = this.prefs;
            sharedPreferences.edit().putBoolean(str, z).apply();

    }
    public void putBoolean(String str, boolean z) {
        putBoolean2(str, z);
    }
    public void setBoolean(String str, boolean z) {
        putBoolean2(str, z);
    }
    /**
     * Converts each element to JSON with Gson and joins the strings with a fixed separator into
     * the single value quizList. An empty list stores the empty string.
     */
    public void setQuizList(ArrayList arrayList) {
            Gson gson = new Gson();
            ArrayList arrayList2 = new ArrayList();
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                arrayList2.add(gson.toJson(it2.next()));
            }
            this.prefs.edit().putString("quizList", TextUtils.join("\u201a\u2017\u201a", (String[]) arrayList2.toArray(new String[arrayList2.size()]))).apply();

    }

    /**
     * Reverses setQuizList by splitting on the same separator and parsing every piece as
     * DateUrlModel, so the stored objects must have that shape. A missing or empty value yields an
     * empty list.
     */
    public ArrayList getQuizList() {
                Gson gson = new Gson();
                ArrayList arrayList = new ArrayList(Arrays.asList(TextUtils.split(this.prefs.getString("quizList", ""), "\u201a\u2017\u201a")));
                ArrayList arrayList2 = new ArrayList();
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    arrayList2.add((DateUrlModel) gson.fromJson((String) it2.next(), DateUrlModel.class));
                }
                return arrayList2;

    }

    /**
     * A missing key reads as the empty string, never null.
     */
    public String getString(String str) {
                SharedPreferences sharedPreferences = this.prefs;
                return sharedPreferences.getString(str, "");

    }
}
