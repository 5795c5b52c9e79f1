/*
 * Steps the tutorial pager forward, animated, by pre-incrementing currentPage; once currentPage
 * reaches pageCount it opens login instead of moving.
 */
package com.tornetro.oxigenwallet;

/** Shows the next tutorial page; after the last one the login screen opens. */
class PageRunnable implements Runnable {
    private final TutorialActivity activity;

    PageRunnable(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.currentPage >= activity.pageCount) {
            activity.goToLogin();
        } else {
            activity.viewPager.setCurrentItem(++activity.currentPage, true);
        }
    }
}
