/*
 * Stand-in for the maker's AllocCodeCoverageRepository: allocates a VSAM cluster formatted as a Code Coverage repository.
 */
package com.elnetec.ecc.css.api.services;

public class AllocCodeCoverageRepository extends AllocVSAM
{
	@Override
	protected String getClusterType()
	{
		return "CCREPOSITORY";
	}
}
