/*
 * Presenter for the tutorial screen with no members.
 */
package com.veltelix.jinbu.view.main.tutorial;

public class TutorialPresenter implements TutorialContract.Presenter {
}
