/*
 * Shows a medal congratulation screen. start puts a medal id string into the intent, and after
 * binding, showMedal looks that id up through MedalUtils and shows the medal's image and text.
 * Tapping the cancel image closes the screen.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.model.MedalEntity;
import com.jalleren.majorapp.utils.MedalUtils;

public class GetMedalActivity extends AppCompatActivity {
    @Bind(R.id.img_medal)
    ImageView img_medal;
    @Bind(R.id.img_medal_cancel)
    ImageView img_medal_cancel;
    @Bind(R.id.tv_medal)
    TextView tv_medal;
    public static void start(Context context, String medalId){
        Intent intent=new Intent(context,GetMedalActivity.class);
        intent.putExtra("medal_Id",medalId);
        context.startActivity(intent);
    }



    private void showMedal(){
        String medalId=getIntent().getStringExtra("medal_Id");
        // The result's img field is used as a drawable resource id, and its ctx is appended to the
        // congratulation prefix.
        MedalEntity medal=MedalUtils.getMedal(medalId);
        img_medal.setImageResource(medal.img);

        tv_medal.setText("恭喜你"+medal.ctx);
    }
    @OnClick(R.id.img_medal_cancel)
    public void cancel(ImageView imageView){
          finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_medal);
        // Binding has to come before showMedal, which writes into the bound views.
        ButterKnife.bind(this);
        showMedal();
    }
}
