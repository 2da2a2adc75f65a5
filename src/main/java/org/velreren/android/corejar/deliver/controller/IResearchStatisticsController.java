package org.velreren.android.corejar.deliver.controller;

public class IResearchStatisticsController {
}
