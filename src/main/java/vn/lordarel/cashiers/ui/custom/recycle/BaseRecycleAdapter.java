package vn.lordarel.cashiers.ui.custom.recycle;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore;

/**
 * A list adapter whose rows are drawn by the delegates that each subclass adds to
 * {@link #delegateManager}: each row goes to the delegate that claims its type. The list is shared
 * with the screens (read and changed through {@link #getList()}); the methods below change it and
 * tell the RecyclerView what moved. Methods taking a {@code scroll} flag also bring the row into
 * view.
 *
 * <p>Written in Java because the screens read the list both as {@code list} and {@code getList()}.
 */
public class BaseRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements RecycleContract.Adapter<Object> {

    protected final AdapterDelegatesManager<List<Object>> delegateManager = new AdapterDelegatesManager<>();

    private List<Object> list = new ArrayList<>();

    private RecyclerView recyclerView;

    public List<Object> getList() {
        return list;
    }

    /** Shows {@code items} in place of the current rows. */
    public void setList(List<Object> items) {
        list = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void clearAll() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds the rows of a page that has arrived at the end of the list, after taking away the
     * LoadMore row that stood for it while it was fetched.
     */
    public void loadMoreItem(Collection<?> items) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) instanceof LoadMore) {
                list.remove(i);
                notifyItemRemoved(i);
            }
        }
        insertItem(list.size(), items);
    }

    public void insertItem(int position, Object item) {
        insertItem(position, item, false);
    }

    public void insertItem(int position, Object item, boolean scroll) {
        list.add(position, item);
        notifyItemInserted(position);
        if (scroll) scrollTo(position);
    }

    public void insertItem(int position, Collection<?> items) {
        insertItem(position, items, false);
    }

    public void insertItem(int position, Collection<?> items, boolean scroll) {
        list.addAll(position, items);
        notifyItemRangeInserted(position, items.size());
        if (scroll && !items.isEmpty()) scrollTo(position);
    }

    /** Adds rows at the end of the list. */
    public void insertItem(Collection<?> items) {
        insertItem(list.size(), items, false);
    }

    public void insertItem(Collection<?> items, boolean scroll) {
        insertItem(list.size(), items, scroll);
    }

    /** A position outside the list is ignored. */
    public void removeItem(int position) {
        removeItem(position, false);
    }

    /**
     * With {@code refreshBelow} the rows after the removed one are bound again, so rows that keep
     * their position in their views get the new one.
     */
    public void removeItem(int position, boolean refreshBelow) {
        if (position < 0 || position >= list.size()) return;
        list.remove(position);
        notifyItemRemoved(position);
        if (refreshBelow && position < list.size()) {
            notifyItemRangeChanged(position, list.size() - position);
        }
    }

    /** Draws one row again after its item was changed. */
    public void updateItem(int position) {
        updateItem(position, false);
    }

    public void updateItem(int position, boolean scroll) {
        if (position < 0 || position >= list.size()) return;
        notifyItemChanged(position);
        if (scroll) scrollTo(position);
    }

    @Override
    public void reloadAll() {
        notifyDataSetChanged();
    }

    public void reloadAll(boolean scroll, int position) {
        notifyDataSetChanged();
        if (scroll) scrollTo(position);
    }

    private void scrollTo(int position) {
        if (recyclerView != null && position >= 0 && position < list.size()) {
            recyclerView.scrollToPosition(position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return delegateManager.getItemViewType(list, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegateManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        delegateManager.onBindViewHolder(list, position, holder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        delegateManager.onBindViewHolder(list, position, holder, payloads);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        delegateManager.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return delegateManager.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        delegateManager.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        delegateManager.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) this.recyclerView = null;
    }
}
