/*
 * An ArrayAdapter that shows each item through its row layout's text view. When the row layout has
 * a remove view, a click on it reports that row's position to the single registered listener.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.veldania.souyue.R;

import java.util.List;

public class ItemListAdapter extends ArrayAdapter<Object> {

	public interface OnItemRemoveListener {
		void onItemRemove(int position);
	}

	private OnItemRemoveListener onItemRemoveListener;

	public ItemListAdapter(Context context, List<?> items, int resource) {
		// The unchecked cast lets a list of any element type be passed in. Each row's text is the
		// item's toString().
		super(context, resource, R.id.text, (List<Object>) items);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		View remove = v.findViewById(R.id.remove);
		if (remove != null) {
			remove.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// The position is the one this row was bound at, captured when getView ran.
					// setOnItemRemoveListener must have been called before any remove click.
					onItemRemoveListener.onItemRemove(position);
				}
			});
		}
		return v;
	}

	public void setOnItemRemoveListener(OnItemRemoveListener onItemRemoveListener) {
		this.onItemRemoveListener = onItemRemoveListener;
	}
}
