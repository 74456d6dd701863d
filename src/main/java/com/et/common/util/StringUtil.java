package com.et.common.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.et.R;
import com.et.beans.AccountInfo;
import com.et.beans.BroadBean;
import com.et.beans.CompanieBean;
import com.et.beans.FixedLine;
import com.et.beans.TVBean;
import com.et.beans.UserAccountInfo;
import com.et.common.db.UserAccountManger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    private static final String TAG = "StringUtil";

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The chosen company, saved as JSON under "Companie_bean_json"; null when none is saved. */
    public static CompanieBean parsingJson() {
        return new Gson().fromJson(SPTool.getString("Companie_bean_json", ""), CompanieBean.class);
    }

    /** The company list saved under "Companie_json"; null when none is saved. */
    public static List<CompanieBean> parsingCompanieJson() {
        return new Gson().fromJson(SPTool.getString("Companie_json", ""), new TypeToken<List<CompanieBean>>() {
        }.getType());
    }

    /** The number a text (or an int) stands for; 0 when it is none. */
    public static int toInt(Object value) {
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            L.w(TAG, "toInt: " + value);
            return 0;
        }
    }

    /** The date part (yyyy-MM-dd) of a server date-time. */
    public static String DateFormat(String date) {
        if (date == null) {
            return "";
        }
        return date.length() > 10 ? date.substring(0, 10) : date;
    }

    /** Letters and digits only; callers check the length. */
    public static boolean isPassword(String pwd) {
        return pwd != null && pwd.matches("[A-Za-z0-9]+");
    }

    /** A mainland mobile number. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** A mobile number or a fixed-line number with an optional area code. */
    public static boolean isPhone(CharSequence phone) {
        return phone != null && phone.toString().trim().matches("1[3-9]\\d{9}|(0\\d{2,3}-?)?\\d{7,8}");
    }

    /** The first run of 7 or more digits in a text such as "name 13812345678", else the text. */
    public static String getPhone(String info) {
        Matcher m = Pattern.compile("\\d{7,}").matcher(info);
        return m.find() ? m.group() : info;
    }

    /** Rotation recorded in the photo's EXIF data, in degrees. */
    public static int getBitmapDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            L.w(TAG, "getBitmapDegree: " + e.getMessage());
            return 0;
        }
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The account numbers of the login (fixed lines, broadband, TV), typed as the bind requests name them. */
    public static List<AccountInfo> getAccount() {
        List<AccountInfo> list = new ArrayList<>();
        UserAccountInfo info = UserAccountManger.getAccountInfo();
        if (info == null) {
            return list;
        }
        if (info.getFixedLines() != null) {
            for (FixedLine line : info.getFixedLines()) {
                list.add(account(line.getVcCodeNo(), line.getVcName(), "固话"));
            }
        }
        if (info.getBroadBeans() != null) {
            for (BroadBean broad : info.getBroadBeans()) {
                list.add(account(broad.getVcCodeNo(), broad.getVcName(), "宽带"));
            }
        }
        if (info.getTVBeans() != null) {
            for (TVBean tv : info.getTVBeans()) {
                list.add(account(tv.getVcCodeNo(), tv.getVcName(), "电视"));
            }
        }
        return list;
    }

    private static AccountInfo account(String codeNo, String userName, String type) {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setVcCodeNo(codeNo);
        accountInfo.setUserName(userName);
        accountInfo.setVcTypeName(type);
        return accountInfo;
    }

    /** Nickname length check: at most 16, a Chinese character counting as 2. */
    public static boolean isIntAndStr(String name) {
        return name.replaceAll("[^\\x00-\\xff]", "**").length() <= 16;
    }

    /** The sign-up agreement text from res/raw. */
    public static String getFromRaw() {
        try (InputStream in = UIUtils.getContext().getResources().openRawResource(R.raw.sign_up_agreement)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            L.w(TAG, "getFromRaw: " + e.getMessage());
            return "";
        }
    }
}
