/*
 * Composes a text post with up to six photos and submits it. Image paths picked in the multi-image
 * selector come back through onActivityResult into two parallel lists: paths for the grid adapter
 * and File objects for upload. A picture count string is kept beside them, and a delete in the
 * grid removes the same index from both lists. On submit, all whitespace is stripped from the
 * text, which is sent with the user id, the count and the files through PostAddpost. A "1" result
 * refreshes FindFragment's static instance if present and closes the screen.
 */
package com.lc.ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.adapter.PostAdapter;
import com.lc.ss.conn.PostAddpost;
import com.lc.ss.fragment.FindFragment;
import com.lc.ss.view.ContainsEmojiEditText;
import com.module.selector.MultiImageSelectorActivity;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppAdaptGrid;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout left_layout,right_layout;
    private TextView title_bar_text,right_text;

    private ContainsEmojiEditText post_content;
    private AppAdaptGrid post_gridView;

    /**
     * Matched in onActivityResult to recognise results coming back from the image selector.
     */
    private int REQUEST_CODE = 1000;
    /**
     * Maximum number of photos in one post; the selector is only offered the slots that remain.
     */
    private int num = 6;
    /**
     * Photo count sent with the post, kept as a string. It is recomputed from list.size() after
     * each add or delete, and stays "0" when no photo is chosen.
     */
    private String picnum = "0";
    /**
     * list and picarr must keep the same length and order, because onDelete removes the same
     * position from both.
     */
    private List<String> list = new ArrayList<>();
    private List<File> picarr = new ArrayList<>();

    private PostAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_post);
        initView();
        getData();
    }
    private void getData() {
    }

    private void initView() {
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_text.setText("发布");
        right_layout = (LinearLayout) findViewById(R.id.right_layout);
        right_layout.setOnClickListener(this);
        right_layout.setVisibility(View.VISIBLE);
        right_text = (TextView) findViewById(R.id.right_text);
        right_text.setText("提交");
        post_content = (ContainsEmojiEditText) findViewById(R.id.post_content);
        post_gridView = (AppAdaptGrid) findViewById(R.id.post_gridView);
        adapter = new PostAdapter(this,list) {
            @Override
            public void onSelect() {
                Intent intent = new Intent(PostActivity.this, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                // Limits the selector to the remaining slots: with 4 photos already chosen, at
                // most 2 more can be picked.
                intent.putExtra("max_select_count", num-list.size());
                intent.putExtra("select_count_mode", 1);
                startActivityForResult(intent, REQUEST_CODE);
            }

            @Override
            public void onDelete(int position) {
                list.remove(position);
                picarr.remove(position);
                picnum = list.size()+"";
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onClick(int position) {

            }
        };
        post_gridView.setAdapter(adapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                List<String> path = data.getStringArrayListExtra("select_result");
                // New paths are appended after the existing ones, and a File is built for each in
                // the same order, which keeps picarr aligned with list index by index.
                list.addAll(path);
                for(int i =0;i<path.size();i++){
                    picarr.add(new File(path.get(i)));
                }
                picnum = list.size()+"";
                adapter.notifyDataSetChanged();
            }
        }}
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_layout:
                // Hides the soft keyboard before closing so it is not left open over the previous
                // screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.right_layout:
                String content = post_content.getText().toString().trim();
                if(content.equals("")){
                    UtilToast.show("请输入发布内容");
                    return ;
                }
                // The text is sent with all whitespace removed, so line breaks and spaces typed
                // between words do not reach the server.
                new PostAddpost(BaseApplication.BasePreferences.readUID(), replaceBlank(content), picnum, picarr, new AsyCallBack(){
                    @Override
                    public void onSuccess(String toast, int type, Object o) throws Exception {
                        super.onSuccess(toast, type, o);
                        // Only a result equal to "1" closes the screen. Any other result leaves
                        // the screen open with its content, while onEnd still shows the server
                        // toast.
                        if(o.equals("1")){
                            if(FindFragment.find !=null){
                                FindFragment.find.refreshf();
                            }
                            finish();
                        }
                    }
                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                        UtilToast.show(toast);
                    }
                }).execute(context);
                break;
        }
    }
    /**
     * Returns "" for null input. Otherwise every whitespace character is removed, including spaces
     * between words, so "a b\nc" becomes "abc".
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
}
