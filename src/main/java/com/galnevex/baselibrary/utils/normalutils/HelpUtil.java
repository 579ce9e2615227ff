/*
 * Collects static helpers used across the app. It reads user fields from the RxSPTool store and
 * keeps local order and payment state through SPUtils. It also covers a device UUID and channel
 * name, toasts, dialing, network and foreground checks, money and weight formatting, masking of
 * card numbers, date arithmetic, image download and a countdown helper. Money math uses BigDecimal
 * built from the value's decimal string and rounds HALF_UP, so the long and double overloads agree
 * for whole fen. The user getters and UUID read through LibApplication.context instead of a
 * caller's Context.
 */
package com.galnevex.baselibrary.utils.normalutils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevex.baselibrary.R;
import com.galnevex.baselibrary.base.LibApplication;
import com.vondear.rxtool.RxSPTool;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 常用工具：用户信息（与 RxSPTool 同一份存储、同样的键）、金额换算、时间、提示等。
 * 金额一律以分为单位存取，显示时换算成元。
 */
public class HelpUtil {

    /**
     * Shared by getCurrentData2 and leftTimes, so a time produced by one parses in the other.
     */
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * RxSPTool 的存储文件名（RxSPTool.putInt 写入的整数从这里读）。
     */
    private static final String RX_SP_FILE = "rx_sp_tool";

    // ---------------- 用户信息：登录时由 RxSPTool 写入 ----------------

    public static String getUserToken() {
        // Uses LibApplication.context, so it can be called without a caller Context; the key must
        // match the one RxSPTool was given when storing.
        return RxSPTool.getString(LibApplication.context, "token");
    }

    public static String getUserRefreshToken() {
        return RxSPTool.getString(LibApplication.context, "refreshToken");
    }

    /**
     * 用户 id，没有时为 -1（RxSPTool.getLong 的缺省）。
     */
    public static long getUserId() {
        return RxSPTool.getLong(LibApplication.context, "userId");
    }

    public static String getUserAccount() {
        return RxSPTool.getString(LibApplication.context, "account");
    }

    public static String getUserHeadImageUrl() {
        return RxSPTool.getString(LibApplication.context, "userHeadImg");
    }

    /**
     * 实名认证状态，没有时为 0。RxSPTool 没有 getInt，直接读它的存储文件（rx_sp_tool）。
     */
    public static int getUserIsAuth() {
        // The file and key must match what RxSPTool.putInt wrote; reading any other file gives
        // only the default 0.
        return LibApplication.context.getSharedPreferences(RX_SP_FILE, Context.MODE_PRIVATE).getInt("isAuth", 0);
    }

    /**
     * 是否可借款（1 可以），没有时为 0。
     */
    public static int getUserCanLoan() {
        return LibApplication.context.getSharedPreferences(RX_SP_FILE, Context.MODE_PRIVATE).getInt("canLoan", 0);
    }

    // ---------------- 本地状态：存于 SPUtils ----------------

    /**
     * 当前选中的收货地址 id，没有时为 0。
     */
    public static long getAddressId(Context context) {
        // Cast back to long; putAddressId stores a long under the same key.
        return (long) SPUtils.get(context, "addressId", 0L);
    }

    public static void putAddressId(Context context, long addressId) {
        SPUtils.put(context, "addressId", addressId);
    }

    public static void removeAddressId(Context context) {
        SPUtils.remove(context, "addressId");
    }

    /**
     * 收银台订单 id（支付后查支付结果用），没有时为 0。
     */
    public static long getPayDeskOrderId(Context context) {
        return (long) SPUtils.get(context, "payDeskOrderId", 0L);
    }

    public static void putPayDeskOrderId(Context context, long orderId) {
        SPUtils.put(context, "payDeskOrderId", orderId);
    }

    /**
     * 当前支付方式，没有时为 0。
     */
    public static int getPayType(Context context) {
        // putPayType stores an int under this key, matching the int cast.
        return (int) SPUtils.get(context, "payType", 0);
    }

    public static void putPayType(Context context, int payType) {
        SPUtils.put(context, "payType", payType);
    }

    public static void putIsBuyMultipleGoods(Context context, boolean isBuyMultipleGoods) {
        SPUtils.put(context, "isBuyMultipleGoods", isBuyMultipleGoods);
    }

    /**
     * 本机标识：首次调用时生成并保存的随机 UUID。
     */
    public static String UUID() {
        String uuid = (String) SPUtils.get(LibApplication.context, "deviceUUID", "");
        // Generated once and persisted, so later calls return the same value until the stored
        // preferences are cleared.
        if (TextUtils.isEmpty(uuid)) {
            uuid = java.util.UUID.randomUUID().toString();
            SPUtils.put(LibApplication.context, "deviceUUID", uuid);
        }
        return uuid;
    }

    /**
     * 渠道名：清单 application 下 meta-data "CHANNEL" 的值，没有时为 ""。
     */
    public static String getQuDao() {
        try {
            ApplicationInfo info = LibApplication.context.getPackageManager()
                    .getApplicationInfo(LibApplication.context.getPackageName(), PackageManager.GET_META_DATA);
            // Meta-data values need not be strings; a numeric channel, for example, is read as an
            // Integer, so String.valueOf is used instead of a cast.
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getCurrentVersion(Context context) {
        return AppUtils.getVerName(context);
    }

    // ---------------- 提示、电话、网络 ----------------

    public static void showToast(Context context, String msg) {
        // A null context or an empty message is ignored rather than shown.
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 打开拨号界面并填好号码。
     */
    public static void callPhone(String phone, Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
        // ACTION_DIAL needs no call permission.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing ConnectivityManager and a missing active network both count as disconnected.
        return info != null && info.isConnected();
    }

    /**
     * 应用是否不在前台。
     */
    public static boolean isBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only the process named after the package, the main process, is checked; if it is
                // absent from the list the method returns false, as if the app were in the
                // foreground.
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email)
                && Pattern.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$", email);
    }

    // ---------------- 金额 ----------------

    /**
     * 分转元。isTrim 为 true 时去掉末尾的 0（1250 -> "12.5"，1200 -> "12"），否则保留两位（"12.50"）。
     */
    public static String changeF2Y(long fen, boolean isTrim) {
        return yuan(BigDecimal.valueOf(fen), isTrim);
    }

    /**
     * BigDecimal.valueOf(double) goes through Double.toString, so 1250.0 gives the same "12.50" as
     * the long overload, and 12.345 fen gives "0.12".
     */
    public static String changeF2Y(double fen, boolean isTrim) {
        return yuan(BigDecimal.valueOf(fen), isTrim);
    }

    /**
     * 分转元，保留两位。
     */
    public static String changeF2Y(long fen) {
        return changeF2Y(fen, false);
    }

    /**
     * 分转元，去掉末尾的 0（券面额、门槛："满100元可用"）。
     */
    public static String changeF2Y(Context context, long fen) {
        // The context argument is not used; this overload only selects trimming.
        return changeF2Y(fen, true);
    }

    /**
     * 差价（如补贴金额 = 原价 - 售价）分转元。
     */
    public static String changeF2Y1(long fen, boolean isTrim) {
        return changeF2Y(fen, isTrim);
    }

    /**
     * 小数形式的分转元。
     */
    public static String changeF2Y2(double fen, boolean isTrim) {
        return changeF2Y(fen, isTrim);
    }

    private static String yuan(BigDecimal fen, boolean isTrim) {
        // Scale 2 with HALF_UP: 1250 fen is 12.50 yuan, 1 fen is 0.01, and 0.5 fen rounds up to
        // 0.01.
        BigDecimal yuan = fen.divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP);
        if (isTrim) {
            yuan = yuan.stripTrailingZeros();
            // stripTrailingZeros turns 10.00 into 1E+1 with scale -1, and setScale(0) brings it
            // back to 10, so 1000 fen trims to "10" and 1200 fen to "12".
            if (yuan.scale() < 0) {
                yuan = yuan.setScale(0);
            }
        }
        return yuan.toPlainString();
    }

    /**
     * 元转分（四舍五入）。
     */
    public static int changeY2F(double yuan) {
        // Building from the decimal string avoids binary error: 0.29 yuan becomes exactly 29 fen,
        // while 0.29 * 100 in double is 28.999999999999996; 12.345 rounds half up to 1235.
        return BigDecimal.valueOf(yuan).multiply(BigDecimal.valueOf(100)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    /**
     * 克转千克，去掉末尾的 0（1500 -> "1.5"）。
     */
    public static String changeG2KG(long gram) {
        // Three decimals keep every whole gram exact: 1500 gives 1.5 and 1 gives 0.001, while
        // 10000 strips to 1E+1 and is reset to scale 0 as "10".
        BigDecimal kg = BigDecimal.valueOf(gram).divide(BigDecimal.valueOf(1000), 3, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        if (kg.scale() < 0) {
            kg = kg.setScale(0);
        }
        return kg.toPlainString();
    }

    /**
     * 金额文字的小数部分（含小数点）缩小到 0.75 倍。
     */
    public static SpannableString changeTVsize(String money) {
        return smallDecimal(money, 0.75f);
    }

    /**
     * 同 changeTVsize，小数部分缩小到 0.6 倍（大号价格用）。
     */
    public static SpannableString changeTVsize1(String money) {
        return smallDecimal(money, 0.6f);
    }

    private static SpannableString smallDecimal(String money, float proportion) {
        SpannableString spannableString = new SpannableString(money);
        // The span starts at the first dot and runs to the end, so "12.50" shrinks ".50"; text
        // without a dot, such as "12", is returned unstyled.
        int dot = money.indexOf('.');
        if (dot >= 0) {
            spannableString.setSpan(new RelativeSizeSpan(proportion), dot, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 价格（分）显示到 textView：不足一万元显示元（小数缩小），一万元以上显示 "x.xx万"。
     */
    public static void end2TenThousand(long price, TextView textView) {
        // 1,000,000 fen is 10,000 yuan. For example, 12,345,678 fen becomes 12.35 and shows
        // "12.35万", while 999,999 fen shows "9999.99" with a smaller ".99".
        if (price >= 1000000) {
            textView.setText(tenThousand(price) + "万");
        } else {
            textView.setText(changeTVsize(changeF2Y(price, false)));
        }
    }

    /**
     * 原价（分）显示到 textView，带人民币符号和删除线；单位跟随现价：现价过万时原价也以万显示。
     */
    public static void end2TenThousandAlias(long price, long originPrice, TextView textView) {
        String text;
        // The unit follows price, not originPrice. With price 1,200,000 and originPrice 1,500,000,
        // the text is the rmb string plus "1.5万". An originPrice under ten thousand yuan still
        // shows in 万, so 800,000 fen appears as "0.8万".
        if (price >= 1000000) {
            text = textView.getContext().getString(R.string.rmb) + tenThousand(originPrice) + "万";
        } else {
            text = textView.getContext().getString(R.string.rmb) + changeF2Y(originPrice, true);
        }
        setTextViewTextStrikeThru(textView, text);
    }

    private static String tenThousand(long fen) {
        // Divides by 1,000,000 because fen to yuan is 100 and yuan to 万 is 10,000. It keeps two
        // decimals with HALF_UP and then trims zeros, so 10,000,000 fen gives "10".
        BigDecimal wan = BigDecimal.valueOf(fen).divide(BigDecimal.valueOf(1000000), 2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        if (wan.scale() < 0) {
            wan = wan.setScale(0);
        }
        return wan.toPlainString();
    }

    /**
     * 按 scale 位小数、roundingMode（BigDecimal.ROUND_*）取舍；isTrim 为 true 时去掉末尾的 0。
     */
    public static String round(double value, int scale, int roundingMode, boolean isTrim) {
        // valueOf uses the double's shortest decimal string, so 2.675 with scale 2 and
        // ROUND_HALF_UP gives 2.68 rather than the 2.67 the exact binary value would give. An
        // unknown roundingMode throws IllegalArgumentException.
        BigDecimal result = BigDecimal.valueOf(value).setScale(scale, roundingMode);
        if (isTrim) {
            result = result.stripTrailingZeros();
            if (result.scale() < 0) {
                result = result.setScale(0);
            }
        }
        return result.toPlainString();
    }

    /**
     * 设置文字并加删除线（原价）。
     */
    public static void setTextViewTextStrikeThru(TextView textView, String text) {
        textView.setText(text);
        // The flags are ORed onto the existing ones, and the strike-through stays on this view's
        // paint until it is cleared, so a view reused for other text keeps the line.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    // ---------------- 证件号 ----------------

    /**
     * 银行卡号只显示后四位："**** **** **** 1234"。
     */
    public static String formatBankCard(String cardNo) {
        // Null, empty or values of up to four characters come back unchanged; longer numbers
        // always get three masked groups, whatever their length.
        if (TextUtils.isEmpty(cardNo) || cardNo.length() <= 4) {
            return cardNo;
        }
        return "**** **** **** " + cardNo.substring(cardNo.length() - 4);
    }

    /**
     * 身份证号只显示首尾各四位，中间以 * 代替。
     */
    public static String formatIdentityCard(String idCard) {
        if (TextUtils.isEmpty(idCard) || idCard.length() <= 8) {
            return idCard;
        }
        StringBuilder builder = new StringBuilder(idCard.substring(0, 4));
        // Masks every character between the first four and the last four, so an 18-character id
        // becomes 4 characters, 10 stars and 4 characters.
        for (int i = 4; i < idCard.length() - 4; i++) {
            builder.append('*');
        }
        return builder.append(idCard.substring(idCard.length() - 4)).toString();
    }

    // ---------------- 时间 ----------------

    public static String date2str(Date date) {
        // A new SimpleDateFormat is made on each call because a shared instance is not
        // thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss。
     */
    public static String getCurrentData2() {
        return new SimpleDateFormat(TIME_PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * endTime 距 startTime 的毫秒数（格式 yyyy-MM-dd HH:mm:ss），已过时为负数，解析失败为 0。
     */
    public static long leftTimes(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat(TIME_PATTERN, Locale.CHINA);
        try {
            // A null time (NullPointerException from parse) or a malformed one gives 0, which
            // cannot be told apart from equal times.
            return format.parse(endTime).getTime() - format.parse(startTime).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * endTime 距 startTime 的整天数（不足一天不计），已过时为 "0"。
     */
    public static String leftDays(String startTime, String endTime) {
        // Long division drops partial days, so 1.9 days gives 1, and any negative span is clamped
        // to 0.
        long days = leftTimes(startTime, endTime) / (24L * 60 * 60 * 1000);
        return String.valueOf(Math.max(days, 0));
    }

    // ---------------- 图片 ----------------

    /**
     * 下载网络图片（阻塞，勿在主线程调用），失败时为 null。
     */
    public static Bitmap returnBitMap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            // decodeStream returns null for data that is not an image, so null can also come back
            // without an exception.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // disconnect runs on both paths, after the stream is closed on success.
                connection.disconnect();
            }
        }
    }

    /**
     * Milliseconds since this item was first passed in with this map; the first call records it
     * and gives 0. A countdown row that is bound again subtracts this from its server-given time,
     * so it does not restart from the full duration.
     */
    public static <T> long elapsedSinceFirstBind(Map<T, Long> firstBindTimes, T item) {
        // elapsedRealtime is monotonic and counts time asleep, so wall-clock changes do not shift
        // the result.
        long now = SystemClock.elapsedRealtime();
        Long firstBind = firstBindTimes.get(item);
        if (firstBind == null) {
            // Items are map keys, so equal items share one first-bind time; the caller owns the
            // map and decides when entries are dropped.
            firstBindTimes.put(item, now);
            return 0;
        }
        return now - firstBind;
    }
}
