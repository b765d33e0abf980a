/*
 * Runs the product search screen, where a keyword is typed or picked from past searches and then
 * opens SearchGoodActivity with it as the "sname" extra. onResume reloads the search history from
 * BaseDB into a list that the grid adapter shows. The enter key and the search button share the
 * same check: trimmed empty input only shows a toast, and anything else clears the box and starts
 * the search. The clear button asks for confirmation before deleting every stored history row.
 */
package com.lc.ss.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.ss.R;
import com.lc.ss.adapter.SearchAdapter;
import com.lc.ss.db.BaseDB;
import com.lc.ss.db.History;
import com.lc.ss.dialog.EmptyDialog;
import com.lc.ss.widget.MyGridview;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_layout;
    private LinearLayout search_cancel_layout;  //取消（搜索）
    private EditText search_edit_text;  //搜索框
    private MyGridview search_gridview; //历史记录列表
    private SearchAdapter adapter;
    /**
     * The adapter is built over this list and only notified afterwards, never given a new list, so
     * every update changes this same instance in place.
     */
    private List<History> histories = new ArrayList<>();
    private TextView clear_zuji_tv;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        title = getIntent().getStringExtra("title");
        initView();
    }

    private void initView() {
        left_layout = findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);

        search_cancel_layout = findViewById(R.id.search_cancel_layout); //搜索
        search_cancel_layout.setOnClickListener(this);
        search_edit_text = findViewById(R.id.search_edit_text);

        clear_zuji_tv = findViewById(R.id.clear_zuji_tv);   //清除
        clear_zuji_tv.setOnClickListener(this);
        search_gridview = findViewById(R.id.search_gridview);    //历史记录列表
        adapter = new SearchAdapter(this, histories);
        search_gridview.setAdapter(adapter);
        search_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes histories directly because it is the list the adapter
                // shows; unlike typed searches, no "tid" extra is added here.
                startActivity(new Intent(SearchActivity.this, SearchGoodActivity.class).putExtra("sname", histories.get(position).name));
            }
        });

        //回车键事件
        search_edit_text.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Only the ACTION_DOWN of Enter is handled, so one press starts one search instead of also
        // firing on key-up; returning true consumes that Enter.
        search_edit_text.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((KeyEvent.KEYCODE_ENTER == keyCode) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Trimming means input of only spaces, such as "   ", becomes "" and is
                    // rejected.
                    final String name = search_edit_text.getText().toString().trim();
                    if (name.equals("")) {
                        Toast.makeText(SearchActivity.this, "请输入商品名称", Toast.LENGTH_SHORT).show();
                    } else {
                        // The box is cleared before launching so it is empty when the user comes
                        // back.
                        search_edit_text.setText("");
                        startActivity(new Intent(SearchActivity.this, SearchGoodActivity.class).putExtra("sname", name).putExtra("tid", ""));
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The history is reloaded on every resume, so a keyword searched in the opened screen
        // shows up on return; the query returns rows by descending ID.
        histories.clear();
        histories.addAll(BaseDB.HistoryTable.queryAllByIDDesc());
        adapter.notifyDataSetChanged();
        // With no history, both the grid and the clear button are hidden.
        if (histories.size() > 0) {
            search_gridview.setVisibility(View.VISIBLE);
            clear_zuji_tv.setVisibility(View.VISIBLE);
        } else {
            search_gridview.setVisibility(View.GONE);
            clear_zuji_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                closeKeybord(search_edit_text, SearchActivity.this);
                finish();
                break;
            case R.id.search_cancel_layout: //点击搜索
                // This repeats the Enter key logic, so changes to one path need the same change in
                // the other.
                String word = search_edit_text.getText().toString().trim();
                if (word.equals("")) {
                    Toast.makeText(this, "请输入商品名称", Toast.LENGTH_SHORT).show();
                } else {
                    search_edit_text.setText("");
                    startActivity(new Intent(SearchActivity.this, SearchGoodActivity.class).putExtra("sname", word).putExtra("tid", ""));
                }
                break;
            case R.id.clear_zuji_tv:    //清除搜索记录
                EmptyDialog dialog = new EmptyDialog(context) {
                    @Override
                    protected void onRight() {
                        // Stored rows are deleted before the in-memory list is cleared; afterwards
                        // the grid stays visible but empty and only the clear button is hidden.
                        BaseDB.HistoryTable.deleteAll();
                        histories.clear();
                        adapter.notifyDataSetChanged();
                        clear_zuji_tv.setVisibility(View.GONE);
                    }

                    @Override
                    protected void onLeft() {

                    }
                };
                dialog.setTitle("确定清空足迹吗？");
                dialog.setRightText("确定");
                dialog.show();
                break;
        }
    }

    /**
     * 关闭软件盘
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard without extra conditions, using the edit text's window token
        // to find its window.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

}
