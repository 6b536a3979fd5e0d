// Stand-in for Facebook SDK 3's LoginButton: a button whose click opens the active Session (a new one
// when there is none or it was closed) with the read permissions it was given.
package com.facebook.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;

import java.util.Collections;
import java.util.List;

public class LoginButton extends Button {

    private Fragment mFragment;
    private List<String> mReadPermissions = Collections.emptyList();

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (TextUtils.isEmpty(getText())) {
            setText("Facebook");
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openSession();
            }
        });
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    public void setReadPermissions(List<String> permissions) {
        mReadPermissions = permissions;
    }

    private void openSession() {
        Session session = Session.getActiveSession();
        if (session == null || session.isClosed()) {
            session = new Session(getContext());
            Session.setActiveSession(session);
        }
        // A click on an open session does nothing, while the SDK's button logs out instead.
        if (!session.isOpened()) {
            session.openForRead(new Session.OpenRequest(mFragment).setPermissions(mReadPermissions));
        }
    }
}
