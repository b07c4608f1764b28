package vn.lordarel.cashiers.ui.basic.fragment.pager;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.Objects;

/**
 * Pages of a view pager built as fragments, keeping track of the pages alive so a screen can reach
 * the one shown (getRegisteredFragment). Pages out of reach of the pager are destroyed and built
 * again by getItem when they come back.
 * <p>
 * Written in Java so that subclasses may return the page nullable or not.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private final SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public BaseFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * The page for this position, built anew each time the pager needs it.
     */
    @Nullable
    @Override
    public abstract Fragment getItem(int position);

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * After the list changed (notifyDataSetChanged), a page stays while getItem would build it the
     * same (same arguments); otherwise, e.g. a category page where a search now stands, it is built
     * again.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = registeredFragments.indexOfValue((Fragment) object);
        int position = index < 0 ? -1 : registeredFragments.keyAt(index);
        if (position < 0 || position >= getCount()) return POSITION_NONE;
        Fragment fresh = getItem(position);
        return fresh != null && sameArguments(((Fragment) object).getArguments(), fresh.getArguments())
                ? POSITION_UNCHANGED : POSITION_NONE;
    }

    private static boolean sameArguments(@Nullable Bundle a, @Nullable Bundle b) {
        if (a == null || b == null) return a == b;
        if (!a.keySet().equals(b.keySet())) return false;
        for (String key : a.keySet()) {
            if (!Objects.equals(a.get(key), b.get(key))) return false;
        }
        return true;
    }

    /**
     * The page at this position while it is alive, otherwise null.
     */
    @Nullable
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
}
