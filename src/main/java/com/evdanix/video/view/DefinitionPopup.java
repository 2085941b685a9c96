/*
 * Shows a drop-down list of video definitions. The constructor inflates the layout and binds a
 * DefinitionAdapter built from the given beans and starting position. It hands item clicks
 * straight to the caller's listener, so the caller decides what a pick does and then calls
 * setSelectedIndex to move the highlight.
 */
package com.evdanix.video.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.evdanix.video.R;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.video.utils.DensityUtils;

import java.util.List;

/**
 *
 * Description:清晰度popup
 *
 */
public class DefinitionPopup extends PopupWindow{

	private Context context;
	private View contentView;
	private ListView listView;
	private DefinitionAdapter adapter;

	public DefinitionPopup(Context context,List<VideoUrlBean> videoUrlBeans,AdapterView.OnItemClickListener listener,int currentPosition) {
		super(context);
		this.context = context;
		//从xml中解析出布局，并初始化
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(com.evdanix.video.R.layout.pop_up_definition,null);
		
		//得到布局中的lv
		listView = ((ListView) contentView.findViewById(com.evdanix.video.R.id.lv));
		
		//适配器给lv设置适配器
		adapter = new DefinitionAdapter(context,videoUrlBeans,currentPosition);
		listView.setAdapter(adapter);
		//给listView的item设置监听器
		listView.setOnItemClickListener(listener);

		//将在xml中解析的布局文件传给popup，并设置宽高
		setContentView(contentView);
		// A fixed width of 80 dp is converted to pixels for the screen density, and the height
		// follows the list's content.
		setWidth(DensityUtils.dpToPx(context,80.0F));
		setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
		//设置Popup外部可点击
		setFocusable(true);
		setOutsideTouchable(true);
		// Returning false consumes no touch, so outside taps still reach the popup's default
		// dismiss handling enabled by focusable and outside-touchable.
		setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// A background drawable is needed for outside taps to dismiss the popup, and alpha 0x99
		// makes it translucent black.
		setBackgroundDrawable(new ColorDrawable(0x99000000));
		setAnimationStyle(com.evdanix.video.R.style.videopopupAnimation);
	}

	/**
	 *
	 * Description:设置选中条目
	 * @param position 选中的pos
	 *
	 */
	public void setSelectedIndex(int position){
		// Only the adapter's marked row changes; no item click is fired.
		if(null!=adapter) {
			adapter.setSelectedPosition(position);
		}
	}

}
