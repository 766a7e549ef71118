/*
 * Base for the app's fragments, logging each lifecycle callback under the subclass name and
 * holding shared helpers. onCreate captures the host activity as both context and hostActivity and
 * creates the Rx request container. onActivityCreated stores the root view for the findViewById
 * helpers, and onDestroy disposes all added requests. A WeakHandler routes messages to onMessage,
 * which subclasses may override.
 */
package com.fenritra.base.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import unnamed.LogHelper;
import unnamed.MessageListener;
import unnamed.WeakHandler;

public abstract class BaseFragment extends Fragment implements MessageListener {
    /**
     * Both this and hostActivity stay null until onCreate, so code running earlier, such as
     * onAttach, cannot use them.
     */
    protected Context context;
    protected Activity hostActivity;
    protected CompositeDisposable requests;
    /**
     * The handler is built with this fragment as its MessageListener, so messages it delivers land
     * in onMessage.
     */
    protected WeakHandler messageHelper = new WeakHandler(this);
    protected View rootView;

    @Override
    public void onAttach(Activity activity) {
        LogHelper.debugWithTag(getClass().getSimpleName(), "onAttach()");
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogHelper.debugWithTag(getClass().getSimpleName(), "onCreate()");
        super.onCreate(savedInstanceState);
        context = getActivity();
        hostActivity = getActivity();
        // The null check keeps any container already present instead of replacing it.
        if (requests == null) {
            requests = new CompositeDisposable();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogHelper.debugWithTag(getClass().getSimpleName(), "onCreateView() - savedInstanceState: "
                + savedInstanceState);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogHelper.debugWithTag(getClass().getSimpleName(), "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogHelper.debugWithTag(getClass().getSimpleName(), "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
        // rootView is filled only here, after onViewCreated. The find helpers throw
        // NullPointerException if called before this point.
        rootView = getView();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        LogHelper.debugWithTag(getClass().getSimpleName(), "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onStart() {
        LogHelper.debugWithTag(getClass().getSimpleName(), "onStart()");
        super.onStart();
    }

    @Override
    public void onResume() {
        LogHelper.debugWithTag(getClass().getSimpleName(), "onResume()");
        super.onResume();
    }

    @Override
    public void onStop() {
        LogHelper.debugWithTag(getClass().getSimpleName(), "onStop()");
        super.onStop();
    }

    @Override
    public void onPause() {
        LogHelper.debugWithTag(getClass().getSimpleName(), "onPause()");
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        LogHelper.debugWithTag(getClass().getSimpleName(), "onDestroyView()");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        LogHelper.debugWithTag(getClass().getSimpleName(), "onDestroy()");
        super.onDestroy();
        // Runs after super.onDestroy and disposes every request added through addSubscription.
        unsubscribeAll();
    }

    @Override
    public void onDetach() {
        LogHelper.debugWithTag(getClass().getSimpleName(), "onDetach()");
        super.onDetach();
    }

    @Override
    public void onMessage(Message msg) {

    }

    /**
     * The view from onCreateView; throws IllegalStateException when there is none yet or any more.
     */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view");
        }
        return view;
    }

    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }

    protected <T extends View> T findTypedViewById(int id) {
        // Unchecked cast. A wrong target type fails at the caller's assignment with
        // ClassCastException.
        return (T) rootView.findViewById(id);
    }

    public void addSubscription(Disposable request) {
        // Null requests, and requests for which isDisposed() returns true, are not added.
        if (requests != null && request != null && !request.isDisposed()) {
            requests.add(request);
        }
    }

    private void unsubscribeAll() {
        if (requests != null) {
            requests.clear();
        }
    }
}
