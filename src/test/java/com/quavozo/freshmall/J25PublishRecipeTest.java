/*
 * Builds a recipe across two screens and then either publishes it or leaves it in the draft box.
 * recipe() fills in the cover screen and moves on to the course screen. It then runs the step
 * screen as a separately built activity, whose result it hands back by hand. Both draft tests
 * start from draftTapped(), which backs out of that recipe and confirms saving. The publish test
 * checks each field of the posted topic. The draft tests check that a draft opened for editing
 * keeps its ingredient and step lists, and that editing or deleting removes the draft from the
 * database.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.quavozo.freshmall.db.DbHelper;
import com.quavozo.freshmall.entity.Course;
import com.quavozo.freshmall.standin.CircleApi;
import com.quavozo.freshmall.ui.CourseStepActivity;
import com.quavozo.freshmall.ui.DraftBoxActivity;
import com.quavozo.freshmall.ui.PublishCateActivity;
import com.quavozo.freshmall.ui.PublishCourseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J25: publish a recipe or keep it as a draft; J26: the drafts (nothing opens them: own start), edit, delete. */
public class J25PublishRecipeTest extends CommunityTestBase {

    /** Cover, title, an ingredient, next, one step with its picture. */
    private static PublishCourseActivity recipe() throws Exception {
        PublishCateActivity cate = launch(PublishCateActivity.class);
        tap(cate.mSelectImageLayout);
        pickPicture(cate, Activity.RESULT_OK, "cover.png");
        cate.mCateTitle.setText("番茄炒蛋");
        ((EditText) cate.mMainFoodLayout.getChildAt(0).findViewById(R.id.food_name)).setText("番茄");
        tap(cate.findViewById(R.id.titlebar_right));
        PublishCourseActivity course = next(PublishCourseActivity.class);
        tap(course.mAppendStep);
        // started() yields the intent the course screen sent, so the step activity built from it
        // gets the same extras. The same intent is passed to receiveResult below, so the result
        // answers that request.
        Intent request = started(CourseStepActivity.class);
        CourseStepActivity step = Robolectric.buildActivity(CourseStepActivity.class, request).setup().get();
        tap(step.mSelectImageLayout);
        pickPicture(step, Activity.RESULT_OK, "step1.png");
        step.mStepContent.setText("番茄切块和蛋同炒");
        tap(step.findViewById(R.id.titlebar_right));
        // Robolectric does not carry the step screen's result across on its own. receiveResult
        // passes the result code and intent to the course screen, which must then list the step
        // text.
        shadowOf(course).receiveResult(request, shadowOf(step).getResultCode(), shadowOf(step).getResultIntent());
        shown(course, "番茄切块和蛋同炒");
        return course;
    }

    /** A draft saved on leaving, opened in the draft box and tapped. */
    private static DraftBoxActivity draftTapped() throws Exception {
        // Leaving the unfinished recipe asks whether to keep it, and "确定" saves it as a draft.
        recipe().onBackPressed();
        tapInDialog("确定");
        DraftBoxActivity box = launch(DraftBoxActivity.class);
        // The box must hold exactly one draft, the one just saved.
        assertEquals(1, box.mGridView.getCount());
        // Tapping the row opens the dialog whose buttons the two draft tests choose between.
        tap(box.mGridView.getChildAt(0));
        return box;
    }

    @Test
    public void publishRecipe() throws Exception {
        // Publishing is done signed in, while the draft tests never sign in.
        signIn(MOBILE);
        PublishCourseActivity course = recipe();
        tap(course.mSelectCircle);
        tapInDialog("家常菜");
        course.mCourseSkill.setText("蛋要先炒");
        // Each asserted field traces back to one input from recipe() or from this test. The cover
        // and step pictures come back as upload URLs ending in their file names.
        tap(course.findViewById(R.id.titlebar_right));
        CircleApi.Topic posted = upload();
        assertEquals("番茄炒蛋", posted.title);
        assertEquals("番茄", posted.base_list.get(0).name);
        assertEquals("蛋要先炒", posted.tips);
        assertEquals("http://sns.shop.example/statics/upload/cover.png", posted.pic);
        assertEquals("http://sns.shop.example/statics/upload/step1.png", posted.step_list.get(0).pic);
        assertEquals("番茄切块和蛋同炒", posted.step_list.get(0).content);
    }

    @Test
    public void j26EditADraftKeepsItsLists() throws Exception {
        DraftBoxActivity box = draftTapped();
        tapInDialog("继续编辑");
        Intent edit = started(PublishCourseActivity.class);
        // The draft reaches the editor as a serializable Course in the "course" extra, and its
        // base_list and step_list must survive that trip.
        Course draft = (Course) edit.getSerializableExtra("course");
        assertEquals("番茄", draft.base_list.get(0).name);
        assertEquals("番茄切块和蛋同炒", draft.step_list.get(0).content);
        assertTrue(draft.step_list.get(0).pic.endsWith("step1.png"));
        // Choosing to edit has already deleted the draft from the database.
        assertTrue(DbHelper.getDb(box).findAll(Course.class).isEmpty());
        // An editor built from the same intent must show the restored step.
        shown(Robolectric.buildActivity(PublishCourseActivity.class, edit).setup().get(), "番茄切块和蛋同炒");
    }

    @Test
    public void j26DeleteADraft() throws Exception {
        DraftBoxActivity box = draftTapped();
        tapInDialog("删除");
        // Deleting empties both the grid and the database.
        assertEquals(0, box.mGridView.getCount());
        assertTrue(DbHelper.getDb(box).findAll(Course.class).isEmpty());
    }
}
