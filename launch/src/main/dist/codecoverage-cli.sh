#!/bin/sh
# Starts the Code Coverage CLI in Equinox with the user's arguments; its exit status is the CLI's status.
home=$(cd "$(dirname "$0")" && pwd)
exec java -jar "$home/plugins/org.eclipse.equinox.launcher.jar" -configuration "$home/configuration" -consoleLog \
	-application com.elnetec.codecoverage.cli.CodeCoverageCLI "$@"
