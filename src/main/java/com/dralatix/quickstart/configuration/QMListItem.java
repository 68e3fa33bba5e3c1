package com.dralatix.quickstart.configuration;

/**
 * One listItem of a home component, opened by GenericListActivity.
 */
public class QMListItem extends QMComponent {
}
