/*
 * Enumerates the two transit types this code distinguishes: Metro, Lorlazo.
 */
package com.alrofen.transit.shared.mvp.domain.entities.core

enum class TransitType { Metro, Lorlazo }
