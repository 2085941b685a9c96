/*
 * Presenter that registers itself with its view when constructed; execute then asks that view for
 * the test result.
 */
package com.evdanix.app.putonghua.activity.immediatetest;

public class ImmediateTestPresenterImpl implements ImmediateTestContract.Presenter {
    ImmediateTestContract.View2 view;

    public  ImmediateTestPresenterImpl(ImmediateTestContract.View2 view){
        this.view =view;
        view.setPresenter(this);
    }
    @Override
    public void execute() { //开始做
        view.getTestResult();
    }
}
