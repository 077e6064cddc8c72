/*
 * Complaint main screen contract that binds MvpView to ComplaintMainPresenter and declares no
 * methods of its own.
 */
package com.fennotor.intellectualpropertyan.module.complaint.view;

import com.fennotor.intellectualpropertyan.module.complaint.presenter.ComplaintMainPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IComplaintMainView extends MvpView<ComplaintMainPresenter> {
}
