package com.lenovo.weart;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.lenovo.weart.R;
import com.gyf.immersionbar.ImmersionBar;

public class BootPageActivity extends AppCompatActivity {
    private Thread splash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boot_page);

        ImmersionBar.with(this).navigationBarColor(R.color.color_FFFFFF).navigationBarDarkIcon(true)
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .init();

        // Holds the splash for 2000 ms on a background thread so the layout stays visible, then
        // opens MainActivity and finishes this screen so Back cannot return to it. Leaving the screen
        // first (Back, a rotation) interrupts the wait, and that screen opens nothing.
        splash = new Thread() {
            @Override
            public void run() {
                try {
                    //启动页停留时长
                    sleep(2000);
                    Intent it = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(it);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        splash.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        splash.interrupt();
    }
}
