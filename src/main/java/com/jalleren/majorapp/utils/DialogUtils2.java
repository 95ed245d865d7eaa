/*
 * Static helpers with no shared state: wrapping question HTML, formatting prices and numbers,
 * stamping a refresh time, saving a state string and collecting phone numbers from the contacts.
 */
package com.jalleren.majorapp.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.format.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 格式化、通讯录等零散工具
 */
public class DialogUtils2 {

    /**
     * 题目内容包成适配屏幕宽度的网页
     */
    public static String formatHtml(String content) {
        // content is inserted unescaped; the viewport tag and the image rule keep wide images
        // inside the screen width.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>" + content + "</body></html>";
    }

    /**
     * 金额保留两位小数，如 12.5 -> "12.50"
     */
    public static String formatPrice(double price) {
        // Locale.US keeps a dot as the decimal point on any device; for example, 3.456 gives
        // "3.46".
        return String.format(Locale.US, "%.2f", price);
    }

    /**
     * 数字去掉多余的零，最多两位小数，如 "98.0" -> "98"；不是数字时原样返回
     */
    public static String formatNumber(String number) {
        try {
            // For example, "3.14159" gives "3.14"; the symbols follow the default locale, unlike
            // formatPrice.
            return new DecimalFormat("0.##").format(Double.parseDouble(number));
        } catch (NumberFormatException | NullPointerException e) {
            // A null input also lands here and comes back as null.
            return number;
        }
    }

    public static String getRefreshTime(Context context) {
        return DateUtils.formatDateTime(context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);
    }

    public static void saveState(Context context, String state) {
        PrefsUtils.putString(context, "state", state);
    }

    /**
     * 通讯录中的手机号（去掉空格、横线和 +86），不含本人号码
     */
    public static ArrayList<String> getContactPhones(Context context, String myPhone) {
        ArrayList<String> phones = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String phone = cursor.getString(0);
                if (phone == null) {
                    continue;
                }
                // For example, "+86 12-34" becomes "1234"; only a leading +86 is removed.
                phone = phone.replaceAll("[\\s-]", "").replaceFirst("^\\+86", "");
                // myPhone is compared unchanged, so it must be passed in this stripped form; the
                // list keeps the first occurrence of each number only.
                if (!phone.equals(myPhone) && !phones.contains(phone)) {
                    phones.add(phone);
                }
            }
            cursor.close();
        }
        return phones;
    }
}
