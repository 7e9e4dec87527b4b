// Stand-in for the outside base library's list adapter: keeps the data list, binds itself to
// the AdapterView it is made for and hands each row to the subclass's getExView.
package gxj.zlin.base;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

public abstract class RootApdater<T> extends BaseAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	protected List<T> datas = new ArrayList<T>();

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public RootApdater(Context context, AdapterView listview) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		listview.setAdapter(this);
	}

	public void setDatas(List<T> datas) {
		this.datas = datas == null ? new ArrayList<T>() : datas;
		notifyDataSetChanged();
	}

	public List<T> getDatas() {
		return datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getExView(position, convertView, parent);
	}

	protected abstract View getExView(int position, View convertView, ViewGroup parent);
}
