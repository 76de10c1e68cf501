/*
 * Bottom-anchored dialog fragment that hosts two child fragments in one container, an admin list
 * and an add-admin screen, and switches between them. The `type` field picks what showFragment
 * displays: 1 for the list, 2 for the add screen. Both children share one listener: addManager
 * moves to the add screen, and back returns to the list or, from the list, closes the dialog.
 * onActivityCreated reads roomId and systemRoomId from the arguments and sets up the child manager
 * before the first display.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_live.AddRoomAdminFragment;
import com.dalrilia.mryan.quanminzhibo.a_live.RoomAdminListFragment;

public class RoomAdminFragmentDialog extends DialogFragment{
    private View view;
    private FragmentManager fragmentManager;
    public AddRoomAdminFragment addRoomAdminFragment;
    public RoomAdminListFragment roomAdminListFragment;
    public String roomId;
    public String systemRoomId;
    public String temId;
    /**
     * Starts at 1, so the first showFragment call displays the admin list. Any value other than 1
     * or 2 leaves both children hidden.
     */
    public int type = 1;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is created, for the frameless transparent
        // theme to take effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_transparent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog window exists by this point, so it is sized to full width and content height
        // and pinned to the bottom of the screen.
        Window window = getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        getDialog().setCanceledOnTouchOutside(true);
        // Arguments and the child manager must be ready before showFragment, which uses
        // fragmentManager and would fail while it is still null.
        getBundle();
        fragmentManager = getChildFragmentManager();
        showFragment();

    }

    private void getBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomId = bundle.getString("roomId");
            systemRoomId = bundle.getString("systemRoomId");
        }
    }

    /**
     * Builds one transaction that hides every added child, then shows the one chosen by type,
     * creating it if it is not yet added. For example, addManager from the list hides the list and
     * adds a new AddRoomAdminFragment. Back then hides that screen and shows the existing list
     * again without recreating it.
     */
    public void showFragment() {
        FragmentTransaction mTransaction = fragmentManager.beginTransaction();
        hideFragment(mTransaction);
        switch (type) {
            case 1:
                if (roomAdminListFragment != null && roomAdminListFragment.isAdded()){
                    mTransaction.show(roomAdminListFragment);
                }else {
                    roomAdminListFragment = new RoomAdminListFragment();
                    roomAdminListFragment.setIOnOpterListener(listener);
                    mTransaction.add(R.id.container,roomAdminListFragment);
                }
                break;
            case 2:
                if (addRoomAdminFragment != null && addRoomAdminFragment.isAdded()){
                    mTransaction.show(addRoomAdminFragment);
                }else {
                    addRoomAdminFragment = new AddRoomAdminFragment();
                    addRoomAdminFragment.setIOnOpterListener(listener);
                    mTransaction.add(R.id.container, addRoomAdminFragment);
                }
                break;
        }
        // commitAllowingStateLoss does not throw when state was already saved, but the switch may
        // then be lost on restore.
        mTransaction.commitAllowingStateLoss();
    }

    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (roomAdminListFragment != null && roomAdminListFragment.isAdded()){
            fragmentTransaction.hide(roomAdminListFragment);
        }
        if (addRoomAdminFragment != null && addRoomAdminFragment.isAdded()){
            fragmentTransaction.hide(addRoomAdminFragment);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_room_admin, container, false);
        return view;
    }

    IOnOpterListener listener = new IOnOpterListener() {
        @Override
        public void back() {
            if (type == 2){
                type = 1;
                showFragment();
            }else {
                dismiss();
            }
        }

        @Override
        public void addManager() {
            type = 2;
            showFragment();
        }
    };

    /**
     * The back and addManager callbacks each change type and redraw through showFragment.
     */
    public interface IOnOpterListener {
        void back();
        void addManager();
    }
}
