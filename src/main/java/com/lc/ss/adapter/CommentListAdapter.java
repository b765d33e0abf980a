/*
 * Binds one comment-entry row per position, pairing the DataMode at that index (its photo list)
 * with the MallEvaluate at the same index (product picture, star rating, text). Edits made in a
 * row are written straight back into that MallEvaluate: the three rating buttons set star to "1",
 * "2" or "3", and a text watcher copies every change into content. Adding photos starts
 * MultiSelectorImagesActivity and parks a callback in the static refreshShopDiscussListener, and
 * the code that receives the picked paths must call setShopDiscussPhoto on it. list_mall must hold
 * at least as many entries as list, because getCount counts list and getView reads list_mall at
 * the same position.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.activity.MultiSelectorImagesActivity;
import com.lc.ss.conn.GetGoodsOrderdetail;
import com.lc.ss.model.DataMode;
import com.lc.ss.widget.HorizontalListView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter{
	/**
	 * The empty list created here is replaced by the constructor argument, so the row count comes
	 * only from the list the caller passes.
	 */
	private List<DataMode> list=new ArrayList<DataMode>();
	private Context context;
	private List<GetGoodsOrderdetail.MallEvaluate> list_mall;

	public CommentListAdapter(List<DataMode> list, Context context, List<GetGoodsOrderdetail.MallEvaluate> list_mall) {
		super();
		this.context = context;
		this.list = list;
		this.list_mall = list_mall;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Both fields are shared by every row, so each holds only the value last written by whichever
	 * row fired its callback.
	 */
	private List<String> mPath;
	private String picnum;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		final ViewHolder finalViewHolder;
		final DataMode dataMode= list.get(position);
		final GetGoodsOrderdetail.MallEvaluate mallEvaluate = list_mall.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_list, null);
			ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);
			viewHolder.horizontalListView= (HorizontalListView) convertView.findViewById(R.id.horizontalListView);
			viewHolder.tv_add_pic= (TextView) convertView.findViewById(R.id.tv_add_pic);
			viewHolder.et_content= (EditText) convertView.findViewById(R.id.et_content);
			viewHolder.tv_bad= (TextView) convertView.findViewById(R.id.tv_bad);
			viewHolder.tv_middle= (TextView) convertView.findViewById(R.id.tv_middle);
			viewHolder.tv_good= (TextView) convertView.findViewById(R.id.tv_good);
			viewHolder.iv_discuss_pic= (ImageView) convertView.findViewById(R.id.iv_discuss_pic);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// This final copy lets the anonymous listeners below capture the holder of the view being
		// bound.
		finalViewHolder =viewHolder;
		// The picture URL is the fixed host prefix plus picurl, and zhanw1 is shown until the
		// image loads.
		GlideLoader.getInstance().get(context, "http://img.shop.example/"+mallEvaluate.picurl, viewHolder.iv_discuss_pic,R.mipmap.zhanw1);
		// The "add picture" prompt is hidden once the row has at least one photo, and shown again
		// for an empty list.
		if (dataMode.photo_list.size()>=1){
			finalViewHolder.tv_add_pic.setVisibility(View.GONE);
		}else {
			finalViewHolder.tv_add_pic.setVisibility(View.VISIBLE);
		}
		// A new CommentAdapter is built on every bind over this row's own photo_list, so the inner
		// list shows the same list object that the photo callback appends to.
		viewHolder.horizontalListView.setAdapter(new CommentAdapter(context,dataMode.photo_list) {
						@Override
						public void onPhoto() {//加好评图片
							Intent intent = new Intent(CommentListAdapter.this.context, MultiSelectorImagesActivity.class);
							intent.putExtra("show_camera", true);
							// The picker is capped at six photos in total. For example, with 2
							// photos already attached it allows 4 more.
							intent.putExtra("max_select_count", 6-dataMode.photo_list.size());//打开多选图片上限时使用
							intent.putExtra("select_count_mode", 1);
							CommentListAdapter.this.context.startActivity(intent);
							// The callback is stored only after the picker is started. Because the
							// field is static, a later onPhoto from any row overwrites it, so only
							// the most recent request receives paths.
							refreshShopDiscussListener=new RefreshShopDiscussListener() {


								@Override
								public void setShopDiscussPhoto(List<String> path) {
									CommentListAdapter.this.mPath = path;
									dataMode.photo_list.addAll(path);
									if (dataMode.photo_list.size()>=1){
										finalViewHolder.tv_add_pic.setVisibility(View.GONE);
									}else {
										finalViewHolder.tv_add_pic.setVisibility(View.VISIBLE);
									}

									// Clearing the listener makes a delivery count once.
									// notifyDataSetChanged then rebinds the visible rows, which
									// rebuilds each photo adapter over the enlarged list.
									refreshShopDiscussListener = null;
									notifyDataSetChanged();
								}
							};
						}

						@Override
						public void onItemClickListener(List<String> pathLists) {
							// Stores the photo count as text. For example, 3 paths give "3".
							CommentListAdapter.this.picnum = pathLists.size()+"";
							if (pathLists.size()>=1){
								finalViewHolder.tv_add_pic.setVisibility(View.GONE);
							}else {
								finalViewHolder.tv_add_pic.setVisibility(View.VISIBLE);
							}
						}
					});

		// The current MallEvaluate is tagged on each button at every bind, so a recycled view's
		// click handlers update the entry now shown and not the one it was first bound to.
		viewHolder.tv_bad.setTag(mallEvaluate);
		viewHolder.tv_middle.setTag(mallEvaluate);
		viewHolder.tv_good.setTag(mallEvaluate);
		// Each rating button writes its level into star and highlights only itself with k_gwc2,
		// resetting the other two.
		viewHolder.tv_bad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				GetGoodsOrderdetail.MallEvaluate mallEvaluate =(GetGoodsOrderdetail.MallEvaluate) finalViewHolder.tv_bad.getTag();
				mallEvaluate.star = "1";
				finalViewHolder.tv_bad.setBackgroundResource(R.mipmap.k_gwc2);
				finalViewHolder.tv_middle.setBackgroundResource(R.mipmap.k_gwc);
				finalViewHolder.tv_good.setBackgroundResource(R.mipmap.k_gwc);
			}
		});
		viewHolder.tv_middle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				GetGoodsOrderdetail.MallEvaluate mallEvaluate =(GetGoodsOrderdetail.MallEvaluate) finalViewHolder.tv_middle.getTag();
				mallEvaluate.star = "2";
				finalViewHolder.tv_bad.setBackgroundResource(R.mipmap.k_gwc);
				finalViewHolder.tv_middle.setBackgroundResource(R.mipmap.k_gwc2);
				finalViewHolder.tv_good.setBackgroundResource(R.mipmap.k_gwc);
			}
		});
		viewHolder.tv_good.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				GetGoodsOrderdetail.MallEvaluate mallEvaluate =(GetGoodsOrderdetail.MallEvaluate) finalViewHolder.tv_good.getTag();
				mallEvaluate.star = "3";
				finalViewHolder.tv_bad.setBackgroundResource(R.mipmap.k_gwc);
				finalViewHolder.tv_middle.setBackgroundResource(R.mipmap.k_gwc);
				finalViewHolder.tv_good.setBackgroundResource(R.mipmap.k_gwc2);
			}
		});

		// All three buttons are reset before the saved rating is applied, because a recycled view
		// may still show the previous row's highlight. A star outside "1" to "3" leaves none
		// highlighted, and a null star throws.
		finalViewHolder.tv_bad.setBackgroundResource(R.mipmap.k_gwc);
		finalViewHolder.tv_middle.setBackgroundResource(R.mipmap.k_gwc);
		finalViewHolder.tv_good.setBackgroundResource(R.mipmap.k_gwc);
      
		if(mallEvaluate.star.equals("1")){
			finalViewHolder.tv_bad.setBackgroundResource(R.mipmap.k_gwc2);
		}else if(mallEvaluate.star.equals("2")){
			finalViewHolder.tv_middle.setBackgroundResource(R.mipmap.k_gwc2);
		}else if(mallEvaluate.star.equals("3")){
			finalViewHolder.tv_good.setBackgroundResource(R.mipmap.k_gwc2);
		}
           
		viewHolder.et_content.setTag(mallEvaluate);
		// let the edit text scroll itself instead of the parent list
		viewHolder.et_content.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Only ACTION_MOVE asks the parent to stop intercepting. Returning false still
				// lets the EditText handle every event itself.
				switch(view.getId()){
				case R.id.et_content:
					switch(motionEvent.getAction()){
					case MotionEvent.ACTION_MOVE:
						view.getParent().requestDisallowInterceptTouchEvent(true);
						break;
					}
					break;
				}
				return false;
			}
		});

		// The watcher of the view's earlier binding goes first, so a recycled view runs only one.
		viewHolder.et_content.removeTextChangedListener(viewHolder.watcher);
		// The new watcher is kept in the holder so that the next bind of this view can remove it.
		viewHolder.et_content.addTextChangedListener(viewHolder.watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try{
					// The entry is read from the tag set just above, so typing always updates the
					// row currently shown. Any exception is printed and swallowed.
					GetGoodsOrderdetail.MallEvaluate evaluateEntity =(GetGoodsOrderdetail.MallEvaluate) finalViewHolder.et_content.getTag();
					evaluateEntity.content = s+"";
				}
				catch (Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// The watcher is attached before this setText, so setting the text fires it and writes the
		// same value back into content. An empty or null content clears the field, which stores ""
		// in content.
		if(!TextUtils.isEmpty(mallEvaluate.content)){
			viewHolder.et_content.setText(mallEvaluate.content);
		}else{
			viewHolder.et_content.setText("");
		}


		return convertView;

	}

	/**
	 * Holds the row's views plus the watcher currently attached to et_content.
	 */
	class ViewHolder {
		HorizontalListView horizontalListView;
		TextView tv_add_pic, tv_bad, tv_middle, tv_good;
		EditText et_content;
		ImageView iv_discuss_pic;
		TextWatcher watcher;
	}

 /**
  * Being static, this single slot outlives any adapter instance. onPhoto sets it and the first
  * delivery clears it.
  */
 public static  RefreshShopDiscussListener refreshShopDiscussListener;

	/**
	 * An inner, non-static class, so each instance is created against a CommentListAdapter
	 * instance.
	 */
	public abstract class RefreshShopDiscussListener {
		public abstract void setShopDiscussPhoto(List<String> path);

	}
}
