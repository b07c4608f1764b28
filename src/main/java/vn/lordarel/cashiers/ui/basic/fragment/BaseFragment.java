package vn.lordarel.cashiers.ui.basic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.ui.basic.BaseActivity;
import vn.lordarel.cashiers.ui.basic.MvpView;

/**
 * Base of the screens' fragments; they live in a BaseActivity. The steps a fragment fills in run
 * in this order: createVariableStart (the arguments, empty when none were given) and, when the
 * fragment is recreated, createVariableReload (the saved state) from onCreate; setLayout (inject,
 * inflate) from onCreateView; createVariableView and createVariableNormal from onViewCreated.
 * <p>
 * Written in Java so that subclasses may declare the view in setLayout and createVariableView
 * either nullable or not.
 */
public abstract class BaseFragment extends Fragment implements FragmentView, MvpView {

    private FragmentActivity attachedActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        attachedActivity = requireActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        createVariableStart(arguments != null ? arguments : new Bundle());
        if (savedInstanceState != null) {
            createVariableReload(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return setLayout(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createVariableView(view, savedInstanceState);
        createVariableNormal(savedInstanceState);
    }

    /**
     * The fragment's arguments.
     */
    protected abstract void createVariableStart(Bundle bundle);

    /**
     * What onSaveInstanceState kept; runs only when the fragment is recreated.
     */
    protected void createVariableReload(Bundle bundle) {
    }

    /**
     * Injects, attaches the presenter and inflates the layout.
     */
    protected abstract View setLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void createVariableView(View view, Bundle savedInstanceState);

    protected abstract void createVariableNormal(Bundle savedInstanceState);

    /**
     * The activity the fragment was attached to, still answered after the fragment has left it
     * (callers use it right after going back).
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) attachedActivity;
    }

    @NonNull
    @Override
    public PrintService getPrintServ() {
        return getBaseActivity().getPrintService();
    }

    /**
     * Leaves this fragment for the one it was shown over: pops the back stack of the stacked
     * layout, or takes the fragment out of its pane where nothing was stacked.
     */
    public void backToParentFragment() {
        FragmentManager fragmentManager = getParentFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
