/*
 * Feeds a grid of emoticon images loaded from the app's assets, one file name per list entry.
 * getView reuses a row's ViewHodler through the view tag and decodes the bitmap from assets on
 * every call.
 */
package com.dorvezo.abroad.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvezo.abroad.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 表情的适配器
 */
public class FaceGVAdapter extends BaseAdapter {

	private List<String> list;
	private Context mContext;

	public FaceGVAdapter(List<String> list,Context mContext) {
		this.list = list;
		this.mContext = mContext;
	}

	/**
	 * Drops the context; getView must not be called afterwards, since it uses mContext to inflate
	 * and to open assets.
	 */
	public void clear(){
		mContext = null;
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
	public long getItemId(int id) {
		// The position itself serves as the id.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.face_image, null);
			hodler.iv = (ImageView) convertView
					.findViewById(R.id.face_img);
			hodler.tv = (TextView) convertView.findViewById(R.id.face_text);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		try {
			// The asset is opened by list entry name under the face.png folder and closed in
			// finally even when decoding fails. An IOException is only logged, so a recycled view
			// keeps its previous bitmap.
			InputStream is = mContext.getAssets().open("face.png/"+list.get(position));
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				hodler.iv.setImageBitmap(bitmap);
			} finally {
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The text view receives the same asset path that was opened.
		hodler.tv.setText("face.png/"+list.get(position));
		return convertView;
	}

	class ViewHodler {
		ImageView iv;
		TextView tv;
	}

}
