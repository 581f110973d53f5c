/*
 * Shows a list of NFC card entries in a RecyclerView, with each row wrapped in a swipe menu
 * layout. The hosting Context also serves as the SwipeMenuBuilder that makes each row's menu, so
 * the menu is built when a row is created, and binding only fills in the card label. Click and
 * long-click handlers are attached once per holder when it is created. They look up the holder's
 * current adapter position when the event fires and pass the matching item to an optional
 * OnItemClickListener.
 */
package com.cylario.kugookirin.vehicle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.SwapWrapperUtils;
import com.cylario.kugookirin.utils.SwipeMenuBuilder;
import com.cylario.kugookirin.vehicle.bean.NfcCard;
import com.cylario.kugookirin.view.SwipeMenuLayout;

import java.util.List;

/**
 * Items are held as T but cast to NfcCard during binding, so the list must contain NfcCard
 * instances.
 */
public class RecyclerAdapter<T> extends RecyclerView.Adapter {

    private Context mContext;

    private List<T> mData;

    private SwipeMenuBuilder swipeMenuBuilder;

    public RecyclerAdapter(List<T> data, Context Context) {
        mData = data;
        mContext = Context;
        // The Context passed in must implement SwipeMenuBuilder; otherwise this cast throws
        // ClassCastException when the adapter is constructed.
        swipeMenuBuilder = (SwipeMenuBuilder) mContext;
    }

//    创建ViewHolder

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every created row gets a new menu from the builder and is wrapped around the card item
        // layout, with the two interpolators handed to the wrapper.
        SwipeMenuLayout view = SwapWrapperUtils.wrap(parent, R.layout.nfc_card_item, swipeMenuBuilder.create(),
                new BounceInterpolator(), new LinearInterpolator());

        MyViewHolder viewHolder = new MyViewHolder(view);

        // Listeners are set here rather than in onBindViewHolder, so each holder gets them once
        // and they work out the position at click time instead of capturing a bound position.
        setListener(parent, viewHolder, viewType);

        return viewHolder;

    }

//    绑定ViewHolder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;

        // The proof value is written first and is replaced by the name only when the name is
        // non-null, so a card without a name shows its proof.
        myViewHolder.nfcCardId.setText(((NfcCard)mData.get(position)).getProof());
        if (((NfcCard)mData.get(position)).getName() != null){
            myViewHolder.nfcCardId.setText(((NfcCard)mData.get(position)).getName());
        }

        myViewHolder.nfcCardId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void remove(int position) {
        // Only tells RecyclerView that a row was removed; the backing list is left untouched, so
        // getItemCount keeps reporting whatever the shared list holds.
        notifyItemRemoved(position);
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nfcCardId;

        public MyViewHolder(View itemView) {
            super(itemView);
            nfcCardId = (TextView)itemView.findViewById(R.id.nfc_card_id_tv);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, RecyclerView.ViewHolder holder, T item, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, T item, int position);
    }

    protected void setListener(final ViewGroup parent, final MyViewHolder viewHolder, int viewType) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    // A holder that is being removed or not yet laid out reports NO_POSITION, and
                    // the click is dropped instead of indexing the list with -1.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mOnItemClickListener.onItemClick(view, viewHolder, mData.get(position), position);
                }
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    // The listener's return value decides whether the long click is consumed; when
                    // no listener is set, false lets the event continue.
                    return mOnItemClickListener.onItemLongClick(view, viewHolder, mData.get(position), position);
                }
                return false;
            }
        });
    }

    public OnItemClickListener<T> mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


}
