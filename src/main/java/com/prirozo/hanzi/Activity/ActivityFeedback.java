/*
 * Feedback screen whose close button finishes the activity and whose commit button only shows a
 * success toast.
 */
package com.prirozo.hanzi.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.prirozo.hanzi.R;

public class ActivityFeedback extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        findViewById(R.id.feedback_input_close).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Finishing returns the user to the previous screen in the back stack.
                ActivityFeedback.this.finish();
            }
        });
        findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler neither reads the input nor finishes the activity, so the screen
                // stays open after the toast.
                Toast.makeText(ActivityFeedback.this, "反馈提交成功", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
