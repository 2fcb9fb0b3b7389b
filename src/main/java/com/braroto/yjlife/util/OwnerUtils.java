/*
 * Maps a car model code to a mipmap resource id and a sex code to a Chinese gender label for
 * display. Both methods fall back to a default value when the input is empty or unrecognised.
 */
package com.braroto.yjlife.util;

import android.text.TextUtils;

import com.braroto.yjlife.R;

public class OwnerUtils {

    /**
     * 获取爱车图片
     *
     * @param type 车型
     * @return 图片资源 id
     */
    public static int getCarImage(String type) {
        // Null or empty input, and any code not matched below, fall back to the V80 image.
        // Matching ignores case, so "d90" gives image_d90.
        if (TextUtils.isEmpty(type)) {
            return R.mipmap.image_v80;
        }
        if ("G10".equalsIgnoreCase(type)) {
            return R.mipmap.image_g10;
        }
        if ("V80".equalsIgnoreCase(type)) {
            return R.mipmap.image_v80;
        }
        if ("D90".equalsIgnoreCase(type)) {
            return R.mipmap.image_d90;
        }
        if ("T60".equalsIgnoreCase(type)) {
            return R.mipmap.image_t60;
        }
        if ("RV80".equalsIgnoreCase(type)) {
            return R.mipmap.image_rv80;
        }
        // EG10 reuses the G10 image and EV31 reuses the EV30 image.
        if ("EG10".equalsIgnoreCase(type)) {
            return R.mipmap.image_g10;
        }
        if ("EV30".equalsIgnoreCase(type)) {
            return R.mipmap.image_ev30;
        }
        if ("EV31".equalsIgnoreCase(type)) {
            return R.mipmap.image_ev30;
        }
        return R.mipmap.image_v80;
    }

    /**
     * 获取性别
     *
     * @param sex 性别代码
     * @return 性别文字
     */
    public static String getGender(String sex) {
        if (TextUtils.isEmpty(sex)) {
            return "未知";
        }

        // Only "0", "f" or "F" give 女 (female). Any other non-empty code, such as "1" or "m",
        // gives 男 (male), while null or empty gives 未知 (unknown).
        if (TextUtils.equals("0", sex) || TextUtils.equals("f", sex) || TextUtils.equals("F", sex)) {
            return "女";
        } else {
            return "男";
        }
    }


}
