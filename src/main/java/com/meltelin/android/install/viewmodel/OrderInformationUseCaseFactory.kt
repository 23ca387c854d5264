package com.meltelin.android.install.viewmodel

import com.meltelin.android.install.domain.OrderInformationUseCase

/**
 * Initializer for the lazily created order information use case.
 */
internal object OrderInformationUseCaseFactory : () -> OrderInformationUseCase {
    /**
     * Each call builds a new instance, so the lazy holder keeps the single one.
     */
    override fun invoke(): OrderInformationUseCase = OrderInformationUseCase()
}
