/*
 * Inflates activity_main by hand and wraps the root in ActivityMainBindingImpl directly, passing a
 * null component.
 */
package com.braroto.yjlife.databingd;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.braroto.yjlife.R;
import com.braroto.yjlife.databinding.ActivityMainBinding;
import com.braroto.yjlife.databinding.ActivityMainBindingImpl;

/**
 * 加解密调试页：activity_main 绑定 MyViewModer，按钮的返回结果显示在下方
 */
public class CryptoDebugActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_main, null);
        setContentView(root);
        ActivityMainBinding binding = new ActivityMainBindingImpl(null, root);
        // The provider is scoped to this activity, so the same MyViewModer is returned across
        // configuration changes.
        MyViewModer data = new ViewModelProvider(this).get(MyViewModer.class);
        binding.setData(data);
        TextView result = findViewById(R.id.tv_result);
        // The observer is tied to this activity's lifecycle, so getLikeNumber() updates reach
        // tv_result only while the activity is started, and they stop once it is destroyed.
        data.getLikeNumber().observe(this, result::setText);
    }
}
