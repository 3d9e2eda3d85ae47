package com.selrorix.plugin.card.impl.action;

public interface IActionMap {
}
