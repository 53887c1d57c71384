/*
 * Abstract fragment base whose subclasses receive HTTP success and error callbacks.
 */
package com.veldania.souyue.fragment;

import android.app.Fragment;

import net.IHttpListener;

public abstract class BaseFragment extends Fragment implements IHttpListener {
}
