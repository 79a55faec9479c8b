/*
 * Empty view and presenter contracts for the tutorial screen.
 */
package com.veltelix.jinbu.view.main.tutorial;

public interface TutorialContract {
  interface View {
  }

  interface Presenter {
  }
}
