/*
 * Declares reading and setting Bukkit event priorities keyed by string names.
 */
package com.welvinia.cannotuseit.event.priority;

import java.util.Map;

import org.bukkit.event.EventPriority;

public interface PriorityLookup {
    Map<String, EventPriority> getAllPriorities();

    Map<String, EventPriority> setPriority(final String name, final EventPriority ep);

    /**
     * Gives back a map, not a single priority, even for one name.
     */
    Map<String, EventPriority> getPriority(final String name);
}
