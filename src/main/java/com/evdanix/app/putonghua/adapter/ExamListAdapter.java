/*
 * Binds one exam row per item, setting the exam name and then looking up the user's result for
 * that exam by exam id. A found result shows a coloured icon with the formatted score and level,
 * while no result shows a grey icon, "未开始" and an empty level. The lock icon on every row follows
 * the single locked flag, and setLocked and setLockMode repaint all rows. setUserExams only stores
 * the list and does not repaint.
 */
package com.evdanix.app.putonghua.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.bean.Exam;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.library.duia_utils.UriUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ExamListAdapter extends BaseQuickAdapter<Exam.PTHExam, BaseViewHolder> {

    /**
     * The user's results, which may be null, are searched by findUserExam and never changed here.
     */
    private List<Exam.PTHUserExam> userExams;
    private boolean locked;

    public ExamListAdapter() {
        super(R.layout.item_exam_list_child);

    }

    /**
     * No refresh happens here, so rows already on screen keep their old state until something
     * calls notifyDataSetChanged, for example setLocked.
     */
    public void setUserExams(List<Exam.PTHUserExam> userExams) {
        this.userExams = userExams;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        notifyDataSetChanged();
    }

    // mode 1 unlocks the list, any other mode locks it
    public void setLockMode(int lockMode) {
        if (lockMode == 1) setLocked(false);
        else setLocked(true);
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    protected void convert(BaseViewHolder helper, Exam.PTHExam item) {
        helper.setText(R.id.tv_exam_list_child_title, item.getExamName());
        Exam.PTHUserExam userExam = findUserExam(item.getId());
        SimpleDraweeView icon = (SimpleDraweeView) helper.getView(R.id.sdv_exam_list_child_icon);
        // Every branch sets the icon, score and level, because recycled holders would otherwise
        // keep the previous exam's values.
        if (userExam != null) {
            icon.setImageURI(UriUtils.fromResource(R.drawable.listicon));
            helper.setText(R.id.tv_exam_list_child_score, String.valueOf(PthUtils.formatScore(userExam.getScore())) + "分");
            helper.setText(R.id.tv_exam_list_child_level, PthUtils.getLevel(userExam.getScore()));
        } else {
            icon.setImageURI(UriUtils.fromResource(R.drawable.listicon_gray));
            helper.setText(R.id.tv_exam_list_child_score, "未开始");
            helper.setText(R.id.tv_exam_list_child_level, "");
        }
        if (locked) helper.setVisible(R.id.iv_exam_list_child_lock, true);
        else helper.setVisible(R.id.iv_exam_list_child_lock, false);
    }

    /**
     * This is a linear scan that returns the first result whose exam id equals the given id, so
     * with duplicate ids the earliest one wins. It returns null when the list is null, empty or
     * has no match.
     */
    private Exam.PTHUserExam findUserExam(long id) {
        if (userExams == null || userExams.size() == 0) return null;
        for (int i = 0; i < userExams.size(); i++) {
            Exam.PTHUserExam ptuserExam = userExams.get(i);
            if (ptuserExam.getExamId() == id) {
                return ptuserExam;
            }
        }
        return null;
    }

    /**
     * The position indexes the adapter's current data, so an index outside it throws, and a row
     * without a result gives null.
     */
    public Exam.PTHUserExam getUserExam(int position) {
        return findUserExam(getData().get(position).getId());

    }

}
