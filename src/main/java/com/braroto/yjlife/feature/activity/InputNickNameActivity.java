/*
 * Lets the user edit a nickname prefilled from an optional route extra. Save is enabled only for
 * non-empty text that differs from the original. On tap the text is checked against a pattern, and
 * accepted text goes back to the caller as an OK result before the screen closes.
 */
package com.braroto.yjlife.feature.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quaviza.common.BaseApplication;
import com.quaviza.commonutil.util.UIHelper;
import com.quaviza.commonutil.widget.AppBar;
import com.braroto.yjlife.BaseActivity;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.api.NewUserInfoApi;

import java.util.regex.Pattern;

public class InputNickNameActivity extends BaseActivity {

    /**
     * The whole string must be 4 to 16 characters, each a CJK ideograph in U+4E00 to U+9FA5, an
     * ASCII letter, digit, underscore or hyphen; e.g. "ab_1" passes, "abc" is too short and "ab
     * c1" fails on the space.
     */
    private static final String REGEX_NICK_NAME = "^[\\u4E00-\\u9FA5A-Za-z0-9_-]{4,16}$";
    private NewUserInfoApi userInfoApi;
    /**
     * Request code for callers that start this screen for a result; not read here.
     */
    public static final int REQUEST_CODE_INPUT = 99;
    public static final String NEW_INPUT_TEXT = "new_input_text";
    public static final String OLD_INPUT_TEXT = "old_input_text";
    private AppCompatEditText etInputText;
    private AppCompatButton btnSave;
    @Autowired(name = OLD_INPUT_TEXT, required = false)
    String oldText;

    @Override
    protected int getLayoutId() {
        return R.layout.act_input_nickname;
    }

    @Override
    protected void afterViews() {
        // Injection fills oldText, so it must run before the prefill below reads it.
        ARouter.getInstance().inject(this);

        AppBar toolbar = findViewById(R.id.appbar);
        setAppBar(toolbar);
        etInputText = findViewById(R.id.et_input_text);
        btnSave = findViewById(R.id.btn_save);

        if (!TextUtils.isEmpty(oldText)) {
            etInputText.setText(oldText);
        }

        etInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Compared with the original text, e.g. unchanged "Tom" keeps Save off while
                // "Tom1" enables it; clearing the field also disables it.
                btnSave.setEnabled(editable.length() > 0 && !TextUtils.equals(editable.toString(), oldText));
            }
        });

        btnSave.setOnClickListener(v -> {
            if(etInputText.getText().length() > 0) {
                //禁止特殊符号
                if (!Pattern.matches(REGEX_NICK_NAME, etInputText.getText().toString())) {
                    UIHelper.showToast("昵称不合规（昵称必须是4~16位中英文、数字、“_”或减号组合）", BaseApplication.get());
                    return;
                }

                saveNick();
            }
        });


    }


    private void saveNick() {
        // The new text is added to the launching intent, which is returned as the result so the
        // caller reads it under NEW_INPUT_TEXT.
        setResult(RESULT_OK, getIntent().putExtra(NEW_INPUT_TEXT, etInputText.getText().toString()));
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }


}
